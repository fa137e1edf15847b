/*
 * An image view for the editor that stores two paths: picturePath for local files, which
 * getEditDataList reports, and netWorkPath for remote URLs, which getHtml writes out.
 */
package com.obsalio.ysgd.common.richText;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RichImageView extends AppCompatImageView {

    /**
     * Set by addImageView only for paths not starting with "/".
     */
    private String netWorkPath;

    private String picturePath;

    public String getNetWorkPath() {
        return netWorkPath;
    }

    public void setNetWorkPath(String netWorkPath) {
        this.netWorkPath = netWorkPath;
    }

    public RichImageView(Context context) {
        this(context, null);
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public RichImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
