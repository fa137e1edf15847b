/*
 * Static shortcuts over the shared ImageLoader singleton. displayImage uses the loader's default
 * options. The other four methods all pass the same GRAY_OPTIONS, so they behave identically
 * whatever their names suggest.
 */
package com.obsalio.ysgd.common.image;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 常用的图片显示方式：除 displayImage 外，加载中和失败时都显示灰色底
 */
public class ImageLoadBuilder {
    /**
     * One shared options object: the same opaque light-gray drawable appears while loading, for an
     * empty or null URL and on failure. Results are cached in memory and on disk, and EXIF
     * orientation is applied.
     */
    private static final DisplayImageOptions GRAY_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(new ColorDrawable(0xFFEEEEEE)).showImageForEmptyUri(new ColorDrawable(0xFFEEEEEE))
            .showImageOnFail(new ColorDrawable(0xFFEEEEEE)).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).build();

    public static void displayImage(String url, ImageView imageView) {
        // ImageLoader must already be initialized, e.g. by MImageLoaderConfig.initImageLoader;
        // otherwise the library throws.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displaySmallImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, GRAY_OPTIONS);
    }

    public static void displayMediumImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, GRAY_OPTIONS);
    }

    public static void displayGrayPlaceholderImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, GRAY_OPTIONS);
    }

    public static void displayHeadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, GRAY_OPTIONS);
    }
}
