/*
 * Stacks a ClipPosterZoomImageView with a ClipPosterImageBorderView above it, both filling the
 * layout. It keeps their horizontal padding in step, so the frame drawn over the image matches the
 * region the zoom view's clip cuts out. The bitmap goes to the zoom view, and getClippedBitmap
 * returns that view's crop.
 */
package com.obsalio.ysgd.common.widget.cutPoster;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipPosterImageLayout extends RelativeLayout
{
    private ClipPosterZoomImageView zoomImageView;
    private ClipPosterImageBorderView borderView;
    private int horizontalPadding = 0;

    public ClipPosterImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        zoomImageView = new ClipPosterZoomImageView(context);
        borderView = new ClipPosterImageBorderView(context);
        android.view.ViewGroup.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children added later draw on top, so the border overlay is added after the image view.
        this.addView(zoomImageView, lp);
        this.addView(borderView, lp);

        // 计算padding的px
        horizontalPadding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        zoomImageView.setHorizontalPadding(horizontalPadding);

        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * Call this after layout with a bitmap set, because the crop uses the vertical padding the
     * zoom view computes on its first layout.
     */
    public Bitmap getClippedBitmap()
    {
        return zoomImageView.clip();
    }

    /**
     * The value goes to both children unchanged, in pixels. Giving both the same value is what
     * keeps the drawn frame and the clip region aligned.
     */
    public void setHorizontalPadding(int horizontalPadding)
    {
        this.horizontalPadding = horizontalPadding;
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        zoomImageView.setImageBitmap(bitmap);
    }
}
