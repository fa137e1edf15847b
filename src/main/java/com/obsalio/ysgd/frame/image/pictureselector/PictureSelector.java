/*
 * Builds the launch Intent for PictureSelectorActivity through chained calls. Each setter writes
 * an extra onto the single Intent created by create() and returns this. forResult then starts the
 * activity with that Intent, so only options set before forResult take effect. Calling a setter
 * again overwrites the earlier value for that key.
 */
package com.obsalio.ysgd.frame.image.pictureselector;

import android.app.Activity;
import android.content.Intent;

import com.obsalio.ysgd.module.videos.VideoPreviewActivity;

/**
 * 选图/选视频：create(activity).openGallery(类型)...forResult(requestCode) 打开 PictureSelectorActivity，
 * 选中的 LocalMedia 列表以 extra "extra_result_media" 返回。
 * 这个选择器不预览、不裁剪、不压缩，相应的设置只为保留调用方的写法。
 */
public class PictureSelector {

    private final Activity mActivity;
    private final Intent mIntent;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        // This one Intent is shared by every setter and by forResult.
        mIntent = new Intent(activity, PictureSelectorActivity.class);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** 列出媒体库中 mimeType（PictureMimeType）类型的文件 */
    public PictureSelector openGallery(int mimeType) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
        return this;
    }

    /** 直接拍摄，拍完返回这一个 */
    public PictureSelector openCamera(int mimeType) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, true);
        // The camera flag is set first, then the mime type is set through openGallery. The
        // activity then skips its grid and goes straight to capture.
        return openGallery(mimeType);
    }

    /** 列表上方带“拍摄” */
    public PictureSelector isCamera(boolean isCamera) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SHOW_CAMERA, isCamera);
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        return this;
    }

    /**
     * The activity reads this only when 完成 is tapped; if it is not set, the default is 1.
     */
    public PictureSelector minSelectNum(int minSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    /**
     * Sets the number of grid columns. Each cell is the screen width divided by this count.
     */
    public PictureSelector imageSpanCount(int imageSpanCount) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SPAN, imageSpanCount);
        return this;
    }

    /** 1 单选（点一下即返回），2 多选 */
    public PictureSelector selectionMode(int selectionMode) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MODE, selectionMode);
        return this;
    }

    /** 缩略图加载的宽高 */
    public PictureSelector glideOverride(int width, int height) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_OVERRIDE_WIDTH, width);
        mIntent.putExtra(PictureSelectorActivity.EXTRA_OVERRIDE_HEIGHT, height);
        return this;
    }

    public PictureSelector overrideSize(int width, int height) {
        // An alias that writes the same two extras as glideOverride.
        return glideOverride(width, height);
    }

    public PictureSelector previewVideo(boolean enable) {
        return this;
    }

    public PictureSelector previewImage(boolean enable) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        return this;
    }

    public PictureSelector synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelector minimumCompressSize(int kb) {
        return this;
    }

    public void forResult(int requestCode) {
        // The result comes back to the calling activity's onActivityResult with this requestCode.
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    /** 播放本地视频（本应用的 VideoPreviewActivity） */
    public void playVideo(String path) {
        // Uses a new Intent with the extra "path" rather than the selector's Intent, so none of
        // the options set above apply.
        mActivity.startActivity(new Intent(mActivity, VideoPreviewActivity.class).putExtra("path", path));
    }
}
