/*
 * Draws progress as a stroke traced along the view's rectangular border. setMax and setProgress
 * only store the value and invalidate the view. onDraw rebuilds the border path on every draw and
 * strokes the leading progress/max fraction of its length.
 */
package com.obsalio.ysgd.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 方形进度条: draws progress as a line along the view's edge, clockwise from the top-left corner,
 * e.g. 12 of 30 covers 40% of the outline.
 */
public class SquarenessProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private final Path done = new Path();
    /**
     * With max 100 and progress 0, nothing is drawn until setProgress is called.
     */
    private int max = 100;
    private int progress;

    public SquarenessProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp wide; at density 3 that is 9 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFF0640F);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by half the stroke width so the full stroke stays inside the view
        // bounds instead of being clipped.
        float inset = paint.getStrokeWidth() / 2;
        outline.reset();
        outline.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(outline, true);
        done.reset();
        // Worked example: a 100x50 px view with a 9 px stroke gives a rectangle 91 x 41 px, with a
        // perimeter of 264. At progress 50 of 100 that is 132 px: the whole top edge (91), then 41
        // px down the right side.
        measure.getSegment(0, measure.getLength() * progress / max, done, true);
        canvas.drawPath(done, paint);
    }
}
