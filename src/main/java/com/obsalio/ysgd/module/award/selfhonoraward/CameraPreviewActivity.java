/*
 * Shows a captured photo from the "urlStr" file path with two actions: retake closes the screen,
 * and use uploads the file through AliyunUtils. After a successful upload, edit mode hands the
 * object key back to the caller. Otherwise it builds a selfie DraftBean and opens
 * OverViewHonorActivity in publish mode. Either way the screen then finishes with RESULT_OK.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.award.OverViewHonorActivity;

import java.io.File;

/**
 * 照片预览：重拍，或上传照片后使用。编辑模式（"isEdit"）把上传后的图片 key 以 "path" 返回；
 * 否则用它新建一张自拍证书草稿，进入发布预览。
 */
public class CameraPreviewActivity extends MActivity {

    private String urlStr;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        urlStr = getIntent().getStringExtra("urlStr");
        editMode = getIntent().getBooleanExtra("isEdit", false);
        ImageLoadBuilder.displayImage("file://" + urlStr, (ImageView) findViewById(R.id.ivPreview));
        findViewById(R.id.tvRetake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller sees RESULT_CANCELED.
                finish();
            }
        });
        findViewById(R.id.tvUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoto();
            }
        });
    }

    private void uploadPhoto() {
        // A new uploader is created on each tap of use.
        AliyunUtils aliyunUtils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
            @Override
            public void onSuccess(String objKey, File file) {
                Intent intent = new Intent();
                if (editMode) {
                    intent.putExtra("path", objKey);
                } else {
                    DraftBean draft = new DraftBean();
                    draft.setType(DraftBean.TYPE_SELFIE);
                    draft.setShowImg(objKey);
                    OverViewHonorActivity.start(getActivity(), OverViewHonorActivity.MODE_PUBLISH, draft);
                }
                // Set in both modes; in publish mode the returned intent carries no extras.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure() {
                // AliyunUtils 已提示失败，可再点使用重试
            }

            @Override
            public void onProgress(double progress) {
            }
        });
        // Uploads the original file at urlStr under AliyunUtils.UPLOAD_TYPE_6.
        aliyunUtils.uploadFile(new File(urlStr), AliyunUtils.UPLOAD_TYPE_6);
    }
}
