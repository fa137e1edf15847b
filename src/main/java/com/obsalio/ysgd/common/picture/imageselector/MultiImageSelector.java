/*
 * Builds one Intent step by step and starts the picker with it; each setter writes an extra and
 * returns the builder for chaining.
 */
package com.obsalio.ysgd.common.picture.imageselector;

import android.app.Activity;
import android.content.Intent;

import com.obsalio.ysgd.frame.image.pictureselector.PictureSelectorActivity;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;

import java.util.ArrayList;

/**
 * 选图：打开选图界面（PictureSelectorActivity，只列图片），所选路径以 extra "select_result"（ArrayList&lt;String&gt;）返回。
 */
public class MultiImageSelector {

    private final Intent mIntent;

    private MultiImageSelector(Activity activity) {
        mIntent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, PictureMimeType.ofImage());
    }

    /**
     * The activity given here only supplies the Intent's context; start may be given a different
     * one.
     */
    public static MultiImageSelector create(Activity activity) {
        return new MultiImageSelector(activity);
    }

    /** 最多选几张 */
    public MultiImageSelector count(int count) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, count);
        return this;
    }

    public MultiImageSelector single() {
        // single and multi write the same extra, so whichever is called last decides the mode.
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MODE, 1);
        return this;
    }

    public MultiImageSelector multi() {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MODE, 2);
        return this;
    }

    /** 新旧两种选图界面已合为一个，此设置不起作用 */
    public MultiImageSelector useLegacy(boolean legacy) {
        return this;
    }

    /** 已选的图片，打开时即为选中 */
    public MultiImageSelector origin(ArrayList<String> paths) {
        mIntent.putStringArrayListExtra(PictureSelectorActivity.EXTRA_ORIGIN, paths);
        return this;
    }

    /**
     * The result arrives in this activity's onActivityResult with requestCode; the Intent is kept,
     * so start can be called again.
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }
}
