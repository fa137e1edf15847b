/*
 * Draws a full track ring, then an arc sweeping clockwise from the top in proportion to progress
 * over maxProgress. Both setters store the value and invalidate, so the next draw picks it up.
 */
package com.obsalio.ysgd.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度: a grey ring with an accent arc from the top, clockwise, for progress out of
 * maxProgress (e.g. 15 of 60 is a quarter turn).
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp and is shared by the track and the arc.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0xFFE6E6E6);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFF0640F);
        // An angle of -90 is 12 o'clock. Float maths keeps fractions: 30 of 100 sweeps 108
        // degrees, and any progress at or above maxProgress draws the full ring.
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
    }
}
