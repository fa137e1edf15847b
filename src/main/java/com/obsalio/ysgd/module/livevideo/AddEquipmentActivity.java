/*
 * Screen for adding a device: the user enters a title, picks a position from
 * ChooseEduipmentPositionActivity and picks a cover image. The image goes through gallery
 * selection (request 188), cropping in CutPosterImageActivity (ACTION_CUTE_IMAGE) and upload
 * through AliyunUtils. onActivityResult routes each returned result by request code: a picked
 * position goes into mBean, and a successful upload sets coverId. The title bar's save button
 * reads those two fields together with deviceId and the typed title and sends them through addLB.
 * Save can be pressed before either field is set.
 */
package com.obsalio.ysgd.module.livevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.EduipmentPositionBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.aliyun.AliyunUtils;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.cutPoster.CutPosterImageActivity;
import com.obsalio.ysgd.view.LineItemView;

import java.io.File;
import java.util.List;

import rx.Observable;

public class AddEquipmentActivity extends MActivity {

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.edTitle)
    EditText edTitle;
    @BindView(R.id.lvChoosePosition)
    LineItemView lvChoosePosition;
    @BindView(R.id.llSub)
    LinearLayout llSub;


    /**
     * Position picked in the chooser screen, and null until a result arrives.
     */
    private EduipmentPositionBean mBean;
    /**
     * Request code that ChooseEduipmentPositionActivity.getInstance uses to start the chooser, so
     * the first branch of onActivityResult depends on this value.
     */
    public static int REQUEST_SUCEESS = 10;
    private static final int ACTION_CUTE_IMAGE = 101;
    /**
     * Request id returned by a successful cover upload, and null until one succeeds.
     */
    private String coverId;
    /**
     * Read from the "deviceId" extra that getInstance puts on the launching intent.
     */
    private String deviceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);
        ButterKnife.bind(this);
        TitleFragment title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        deviceId = getIntent().getStringExtra("deviceId");
        title.setTitleText("添加设备");
        title.setSubmitText("保存");
        title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = edTitle.getText().toString();
                String id = "";
                // With no position chosen, an empty id string is sent; otherwise the numeric id is
                // concatenated into a string.
                if (mBean != null) {
                    id = mBean.getId() + "";
                }
                Observable<HttpResult> ob = ApiManager.getDefault().addLB(deviceId, title, id, coverId);
                // On success the server message is shown and the screen closes; on error only a
                // toast appears, so the entered data stays for another try.
                HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        ToastUtils.showShortToast(getActivity(), httpResult.getMsg());
                        finish();
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        ToastUtils.showShortToast(getActivity(), message);
                    }
                }, "cacheKey", false, false);
            }
        });
        setInitView();
    }

    public void setInitView() {
        // The cast requires ivCover's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // Example: a 1080 px wide screen at density 3 gives 1080 - 90 = 990 px width, and 1080 *
        // 0.67 = 723.6 gives 723 px height after truncation, since the height uses the full screen
        // width.
        layoutParams.width = getScreenWidth() - DensityUtil.dip2px(getActivity(), 30.0F);// 减去15dp的左右间隙
        layoutParams.height = (int) (getScreenWidth() * 0.67);
        ivCover.setLayoutParams(layoutParams);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the current label unchanged, and a missing "data" extra resets the
        // label to the default text.
        if (requestCode == REQUEST_SUCEESS && resultCode == AddEquipmentActivity.this.RESULT_OK) {
            if (data != null) {
                mBean = (EduipmentPositionBean) data.getSerializableExtra("data");
                if (mBean != null)
                    lvChoosePosition.setLeftText(mBean.getName());
                else
                    lvChoosePosition.setLeftText("选择位置");
            }
        } else if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            if (data != null) {
                // 188 is the code passed to forResult in onViewClicked; only the first selected
                // item is used, and the gallery allows exactly one.
                List<LocalMedia> item = (List<LocalMedia>) data.getSerializableExtra("extra_result_media");
                if (item.size() > 0) {
                    cuteImage(item.get(0).getPath());
                }
            }
        } else if (requestCode == ACTION_CUTE_IMAGE && resultCode == RESULT_OK) {
            final String fileName = data.getStringExtra("fileName");
            // The upload is posted 300 ms later on a Handler tied to the main looper, using the
            // cropped file's name resolved inside the picture directory.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImage(new File(com.obsalio.ysgd.common.image.PictureUtil.getImageDir(), fileName).getPath());
                }
            }, 300);
        }
    }

    /**
     * Passes the selected image path in the "path" extra; the cropped result returns through the
     * ACTION_CUTE_IMAGE branch.
     */
    private void cuteImage(String path) {
        Intent intent = new Intent(getActivity(), CutPosterImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTION_CUTE_IMAGE);
    }

    public void uploadImage(String path) {

        // mFile is final so that the success callback can load this same local file into the cover
        // view.
        final File mFile = new File(path);
        AliyunUtils utils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
            @Override
            public void getSuccessCode(String requsetId, File bean) {
                // The request id becomes the cover id sent on save, and the local image replaces
                // the placeholder, whose hint layout llSub is hidden.
                coverId = requsetId;
                ImageLoadUtils.loadImage(getActivity(), ivCover, mFile);
                llSub.setVisibility(View.GONE);
            }
        });
        // A missing file means no upload, so coverId and the cover view keep their previous
        // values.
        if (mFile.exists())
            utils.uploadFile(mFile, 4);
    }

    @OnClick({R.id.ivCover, R.id.lvChoosePosition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCover:
                int chooseMode = PictureMimeType.ofImage();
                PictureSelector mPictureSelector = PictureSelector.create(getActivity());
                // Opens an image-only gallery limited to one pick, and its result returns with
                // request code 188.
                mPictureSelector.openGallery(chooseMode)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .forResult(188);
                break;
            case R.id.lvChoosePosition:

                // Starts the chooser for a result, which comes back to onActivityResult under
                // REQUEST_SUCEESS.
                ChooseEduipmentPositionActivity.getInstance(getActivity());

                break;

        }
    }


    /**
     * Launch helper that passes the device id as the "deviceId" extra read in onCreate.
     */
    public static void getInstance(Activity mActivity, String deviceId) {
        Intent intent = new Intent(mActivity, AddEquipmentActivity.class);
        intent.putExtra("deviceId", deviceId);
        mActivity.startActivity(intent);
    }
}
