/*
 * Draws the crop overlay: four semi-transparent black bands shade everything outside a window, and
 * a white 1dp stroke outlines that window. The window is inset by horizontalPadding on the left
 * and right. Its top and bottom insets equal a fixed fraction of the window width and are
 * recomputed on every draw from the current size. The zoom view computes its vertical padding with
 * the same formula when clipping, so the outlined area is the area that gets cut out, provided
 * both views get the same horizontal padding.
 */
package com.obsalio.ysgd.common.widget.cutPoster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipPosterImageBorderView extends View
{
    private int borderColor = Color.parseColor("#FFFFFF");
    private int borderWidth = 1;
    private Paint paint;
    private int horizontalPadding; //裁切边框的间距
    private int mCropWidth; //裁切的宽度
    private int mCropHeight; //裁切的高度

    public ClipPosterImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipPosterImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipPosterImageBorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Converts the 1dp default into pixels, for example 3 pixels on a display with density
        // 3.0.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // mCropHeight is the height of each shaded top and bottom band, not the window height.
        // With width 1080 and padding 40 the window is 1000 wide and mCropHeight is 416, after
        // truncating 416.67. The bands then cover x 0-40 and 1040-1080 at full height, plus y
        // 0-416 and the last 416 rows between them.
        mCropWidth = getWidth() - horizontalPadding * 2; //获宽度
        mCropHeight = (int) (mCropWidth * 0.4166666666666667); //按照比例获取高度

        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, mCropHeight, paint);
        canvas.drawRect(horizontalPadding, getHeight() - mCropHeight, getWidth() - horizontalPadding, getHeight(), paint);

        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(horizontalPadding, mCropHeight , getWidth() - horizontalPadding, getHeight() - mCropHeight, paint);
    }


    /**
     * Does not invalidate the view, so the new inset appears on the next draw.
     */
    public void setHorizontalPadding(int mHorizontalPadding)
    {
        this.horizontalPadding = mHorizontalPadding;
    }

}
