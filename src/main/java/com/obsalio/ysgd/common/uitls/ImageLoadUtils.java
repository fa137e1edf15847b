package com.obsalio.ysgd.common.uitls;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.GlideApp;

import java.io.File;

/**
 * Glide wrappers whose overloads differ only in the source type: URL string, resource id, bytes,
 * file or Uri.
 */
public class ImageLoadUtils {


    /**
     * 加载图片
     *
     * @param mContext
     * @param mImageView
     * @param url
     */
    public static void loadImage(Context mContext, ImageView mImageView, String url) {
        // Shows a gray shape while loading.
        GlideApp.with(mContext).load(url).placeholder(R.drawable.shape_bg_gray).into(mImageView);

    }
    public static void loadHeadImage(Context mContext, ImageView mImageView, String url) {
        // For avatars, the default portrait shows until the image arrives.
        GlideApp.with(mContext).load(url).placeholder(R.mipmap.def_portrait_60x60).into(mImageView);
    }
    /**
     * 加载图片 加载时有淡入效果
     *
     * @param mContext
     * @param mImageView
     * @param url
     */
    public static void loadImageWithTransition(Context mContext, ImageView mImageView, String url) {
        // Cross-fades in when loaded, with no placeholder.
        GlideApp.with(mContext).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(mImageView);

    }

    /**
     * 加载图片
     *
     * @param mContext
     * @param mImageView
     * @param resource
     */
    public static void loadImage(Context mContext, ImageView mImageView, int resource) {
        // Same gray placeholder as the URL overload.
        GlideApp.with(mContext).load(resource).placeholder(R.drawable.shape_bg_gray).into(mImageView);
    }

    /**
     * 加载图片
     *
     * @param mContext
     * @param mImageView
     * @param image
     */
    public static void loadImage(Context mContext, ImageView mImageView, byte[] image) {
        GlideApp.with(mContext).load(image).placeholder(R.drawable.shape_bg_gray).into(mImageView);
    }

    /**
     * 加载图片
     *
     * @param mContext
     * @param mImageView
     * @param image
     */
    public static void loadImage(Context mContext, ImageView mImageView, File image) {
        GlideApp.with(mContext).load(image).placeholder(R.drawable.shape_bg_gray).into(mImageView);
    }

    /**
     * 加载图片
     *
     * @param mContext
     * @param mImageView
     * @param image
     */
    public static void loadImage(Context mContext, ImageView mImageView, Uri image) {
        GlideApp.with(mContext).load(image).placeholder(R.drawable.shape_bg_gray).into(mImageView);
    }
}
