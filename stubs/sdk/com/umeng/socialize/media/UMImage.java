// Stand-in for the Umeng share SDK's UMImage (an image to share), which no registry here serves.
// Plain stand-in: the share stand-in sends nothing anywhere, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setThumb(String thumbUrl) {
    }
}
