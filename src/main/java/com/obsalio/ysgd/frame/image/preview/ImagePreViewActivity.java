/*
 * Shows the user's head image and lets the user replace it. The title bar's more button opens a
 * picture chooser dialog, a picked image is sent to the crop screen, and the cropped file is
 * uploaded and then registered as the new avatar. The user bean arrives through the extra set by
 * getinstance, and finish reports RESULT_OK to the launcher.
 */
package com.obsalio.ysgd.frame.image.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.bean.UserDetailBean;
import com.obsalio.ysgd.common.dialog.ChoosePicDialog;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.aliyun.AliyunUtils;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.module.userInfo.CutImageActivity;
import com.obsalio.ysgd.module.mine.EditUserInfoActivity;

import java.io.File;
import java.util.List;

import rx.Observable;

public class ImagePreViewActivity extends MActivity {
    /**
     * Request code for the crop screen, distinct from 188 so onActivityResult can tell the two
     * results apart.
     */
    private static final int ACTION_CUTE_IMAGE = 101;
    @BindView(R.id.ivHeadImage)
    ImageView ivHeadImage;

    private UserDetailBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("头像");
        fr_title.setImage(R.mipmap.btn_navbar_more_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePicDialog mPicUtils = new ChoosePicDialog(getActivity());
                mPicUtils.show();
            }
        });
        // Expects the extra put by getinstance; without it mBean is null and the next line throws.
        mBean = (UserDetailBean) getIntent().getSerializableExtra("userDetailBean");
        ImageLoadUtils.loadImage(getActivity(), ivHeadImage, mBean.getHeadimg());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is cropped, and an empty list does nothing.
        if (resultCode == RESULT_OK && requestCode == 188 && data != null) {  // 图片选择回调
            List<LocalMedia> item = (List<LocalMedia>) data
                    .getSerializableExtra("extra_result_media");
            if (item.size() > 0) {
                cuteImage(item.get(0).getPath());
            }
        } else if (requestCode == ACTION_CUTE_IMAGE && resultCode == RESULT_OK) {
            // The crop screen returns only a file name, which is resolved against the picture
            // directory before upload.
            String fileName = data.getStringExtra("fileName");
            uploadImage(new File(com.obsalio.ysgd.common.image.PictureUtil.getPictureDir(), fileName).getPath());
        }
    }

    /**
     * Hands the picked path to CutImageActivity under the key path and waits for
     * ACTION_CUTE_IMAGE.
     */
    private void cuteImage(String path) {
        Intent intent = new Intent(getActivity(), CutImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTION_CUTE_IMAGE);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, so the launcher gets RESULT_OK for ACTION_UPDATE_SUCCESS
        // even when the avatar was not changed.
        setResult(RESULT_OK);
        super.finish();
    }

    //上传图片
    public void uploadImage(String path) {
        final File mFile = new File(path);
        // The upload has two stages: the file is uploaded first, and the request id from its
        // success callback is passed to avatarModify. The image view is refreshed from the local
        // file only after that second call succeeds, and its errors are shown as a toast.
        AliyunUtils utils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
            @Override
            public void getSuccessCode(String requsetId, File bean) {
                Observable<HttpResult<HttpResultList<List<CityBean>>>> ob = ApiManager
                        .getDefault().avatarModify(requsetId);
                HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {

                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        ImageLoadUtils.loadImage(getActivity(), ivHeadImage, mFile);
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        ToastUtils.showShortToast(getActivity(), message);
                    }
                }, "cacheKey", false, false);
            }
        });
        // A missing file is skipped, so neither callback nor the avatar request runs.
        if (mFile.exists()) {
            utils.uploadFile(mFile, 4);
        }

    }

    /**
     * Starts this screen for a result with the user bean as extra, using EditUserInfoActivity's
     * request code.
     */
    public static void getinstance(MActivity mActivity, UserDetailBean mBean) {
        Intent intent = new Intent(mActivity, ImagePreViewActivity.class);
        intent.putExtra("userDetailBean", mBean);
        mActivity.startActivityForResult(intent, EditUserInfoActivity.ACTION_UPDATE_SUCCESS);
    }

}
