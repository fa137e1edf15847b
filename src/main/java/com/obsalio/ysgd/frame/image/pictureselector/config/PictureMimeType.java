/*
 * Supplies the integer media-type codes the picture selector works with, with images as the
 * default mode.
 */
package com.obsalio.ysgd.frame.image.pictureselector.config;

/**
 * 选择器列出的媒体类型。
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 默认选图片 */
    public static int defaultMode() {
        return ofImage();
    }
}
