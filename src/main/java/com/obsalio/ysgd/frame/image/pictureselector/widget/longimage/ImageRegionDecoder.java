package com.obsalio.ysgd.frame.image.pictureselector.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapRegionDecoder}
 * to be replaced with a custom class.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     * @param context Application context. The decoder may want to store this.
     * @param uri URI of the image.
     * @return Dimensions of the image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Whether the image decoder is ready to be used by the view. If not, {@link #init(Context, Uri)} needs to be called again.
     */
    boolean isReady();

    /**
     * Clean up resources that the decoder has acquired.
     */
    void recycle();

}
