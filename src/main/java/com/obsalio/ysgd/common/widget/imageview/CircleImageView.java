/*
 * Draws the image as a circle with a ring around it. onDraw gets a bitmap, converting non-bitmap
 * drawables first, and scales it through a BitmapShader matrix so it covers the view. It then
 * fills a circle inset by the border width and strokes the ring just outside it.
 */
package com.obsalio.ysgd.common.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image centre-cropped into the largest circle that fits, inside a 2dp ring
 * in the border colour (transparent until setBorderColor).
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The border is 2dp in pixels, for example 6px at density 3. It sets both the stroke width and
     * how far the image is inset.
     */
    private final float borderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * alpha (0-255) replaces the colour's own alpha, e.g. (0xFF336699, 76) gives 0x4C336699.
     */
    public void setBorderColor(int color, int alpha) {
        // Only the low 8 bits of alpha survive the shift, so values must stay within 0-255.
        setBorderColor((color & 0x00FFFFFF) | (alpha << 24));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side, so a non-square view draws a centred circle.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            // Taking the larger ratio gives a centre crop. For a 200x100 view and a 400x400
            // bitmap, scale is max(0.5, 0.25) = 0.5, giving 200x200, and the translate is (0,
            // -50), cropping top and bottom.
            float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            // A new shader is built on every draw, so it follows the current drawable and view
            // size.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            // The image radius stops where the ring begins. The ring's stroke is centred at radius
            // - borderWidth/2, so it spans radius - borderWidth to radius and stays inside the
            // view.
            canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
        }
        canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint);
    }

    /**
     * A drawable that is not a bitmap (placeholder, transition) is drawn into one at its own size,
     * or the view's size when it has none.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null) {
            return null;
        }
        // Drawables with no intrinsic size, such as colour drawables that report -1, fall back to
        // the view's size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // Before the first layout the view is 0x0, so only the ring is drawn.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // For non-bitmap drawables a new bitmap is created on every onDraw call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
