package com.obsalio.ysgd.frame.image.pictureselector.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Provides a strategy for decoding an image to a bitmap before it is displayed.
 */
public interface ImageDecoder {

    /**
     * Decode an image to a {@link Bitmap}. An {@link Exception} should be thrown in error cases.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
