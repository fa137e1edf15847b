/*
 * Shows a bottom sheet with three options: pick from the gallery, take a photo, or cancel. The
 * gallery and camera options each launch PictureSelector for exactly one image. Each option then
 * closes the sheet. Both launches pass 188 to forResult, so whoever receives the result gets the
 * same code from either path and cannot tell them apart by it.
 */
package com.obsalio.ysgd.common.dialog;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.MyUniversalDialog;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;

public class ChoosePicDialog {
    private MyUniversalDialog myUniversalDialog;
    private MActivity mContext;

    public ChoosePicDialog(MActivity context) {
        mContext = context;
        initWithDialog();
    }

    public void initWithDialog() {
        myUniversalDialog = new MyUniversalDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_pic,
                null);
        TextView tvChoosePic = (TextView) view.findViewById(R.id.tvChoosePic);
        TextView tvCamera = (TextView) view.findViewById(R.id.tvCamera);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvChoosePic.setOnClickListener(new TextClickListener());
        tvCamera.setOnClickListener(new TextClickListener());
        tvCancle.setOnClickListener(new TextClickListener());
        // The gravity and content must be set before the size below, which is applied to the same
        // dialog.
        myUniversalDialog.setLayoutGravity(view, MyUniversalDialog.DialogGravity.BOTTOM);
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        // The height is 150 dp converted to pixels through DensityUtil. The width is the full
        // screen pixel width read just above, so the sheet spans edge to edge.
        myUniversalDialog.setLayoutHeightWidth(DensityUtil.dip2px(mContext, 150), metric.widthPixels);
    }

    public void chooseHeadImage() {
        // ofImage limits the gallery to images.
        int chooseMode = PictureMimeType.ofImage();
        PictureSelector mPictureSelector = PictureSelector.create(mContext);
        // With the minimum and maximum selection count both set to 1, the user must choose exactly
        // one image before the result is returned.
        mPictureSelector.openGallery(chooseMode)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .forResult(188);
    }

    public void onCramre() {
        PictureSelector mPictureSelector = PictureSelector.create(mContext);
        // Uses the same options as the gallery path. The two launches differ only in openCamera(1)
        // versus openGallery(chooseMode).
        mPictureSelector.openCamera(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .forResult(188);
    }

    public void show() {
        if (null != myUniversalDialog) {
            myUniversalDialog.show();
        }
    }

    /**
     * One listener class serves all three buttons and dispatches on the view id. An id that
     * matches no case does nothing.
     */
    class TextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvChoosePic:
                    // The picker is started first, and then the sheet is closed within the same
                    // click.
                    chooseHeadImage();

                    if (myUniversalDialog.isShowing()) {
                        myUniversalDialog.dismiss();
                    }
                    break;
                case R.id.tvCamera:
                    onCramre();
                    if (myUniversalDialog.isShowing()) {
                        myUniversalDialog.dismiss();
                    }
                    break;
                case R.id.tvCancle:
                    // Cancel only closes the sheet and starts no picker.
                    if (myUniversalDialog.isShowing()) {
                        myUniversalDialog.dismiss();
                    }
                    break;
            }
        }
    }


}
