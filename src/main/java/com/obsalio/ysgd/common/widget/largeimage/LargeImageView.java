package com.obsalio.ysgd.common.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.obsalio.ysgd.common.widget.largeimage.factory.FileBitmapDecoderFactory;

/**
 * 大图查看: an ImageView that takes an image file of any size and shows it decoded down to the
 * screen, so a large picture does not have to fit in memory whole.
 */
public class LargeImageView extends ImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setImageBitmap(factory.decode(metrics.widthPixels, metrics.heightPixels));
    }
}
