/*
 * Shows a 100 dp bottom sheet with a delete button and a cancel button. Cancel closes the sheet.
 * The delete action comes from the caller through setOnclick, and the caller can close the sheet
 * with dissmiss() once it is done.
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

public class DelChooseDialog {
    private MyUniversalDialog myUniversalDialog;
    private MActivity mContext;
    /**
     * Kept as a field so setOnclick can attach the caller's handler after initWithDialog has built
     * the view.
     */
    private TextView tvDel;

    public DelChooseDialog(MActivity context) {
        mContext = context;
        initWithDialog();
    }

    /**
     * A null argument is ignored, which leaves any earlier handler in place. tvDel gets no
     * listener from initWithDialog, so it does nothing when clicked until this is called.
     */
    public void setOnclick(View.OnClickListener mCLick) {
        if (mCLick != null) {
            tvDel.setOnClickListener(mCLick);
        }
    }

    public void initWithDialog() {
        myUniversalDialog = new MyUniversalDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_del,
                null);
        tvDel = (TextView) view.findViewById(R.id.tvDel);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(new TextClickListener());
        myUniversalDialog.setLayoutGravity(view, MyUniversalDialog.DialogGravity.BOTTOM);
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        // The height is 100 dp converted through DensityUtil, and the width is the full screen
        // width in pixels.
        myUniversalDialog.setLayoutHeightWidth(DensityUtil.dip2px(mContext, 100), metric.widthPixels);
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dissmiss() {
        if (null != myUniversalDialog && myUniversalDialog.isShowing()) {
            myUniversalDialog.dismiss();
        }
    }

    public void show() {
        if (null != myUniversalDialog) {
            myUniversalDialog.show();
        }
    }

    class TextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvDel:
                    if (myUniversalDialog.isShowing()) {
                        myUniversalDialog.dismiss();
                    }
                    break;
                // Cancel only closes the sheet and calls no caller code.
                case R.id.tvCancle:
                    if (myUniversalDialog.isShowing()) {
                        myUniversalDialog.dismiss();
                    }
                    break;
            }
        }
    }


}
