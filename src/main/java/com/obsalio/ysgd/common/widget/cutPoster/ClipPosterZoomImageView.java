/*
 * Shows a bitmap through a single transform matrix that the user can pinch to zoom, double-tap to
 * zoom in or out, and drag, and then cuts out the region behind the crop frame. Every gesture
 * edits mScaleMatrix, calls checkBorder to pull the edges back to the frame, and then applies the
 * matrix with setImageMatrix. The first global layout that finds a drawable sets the starting
 * scale, the zoom limits and the vertical padding. A bitmap set after that keeps the earlier
 * matrix. clip renders the view and crops it by both paddings.
 */
package com.obsalio.ysgd.common.widget.cutPoster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.obsalio.ysgd.config.MLog;

public class ClipPosterZoomImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener
{

    private static final String TAG = ClipPosterZoomImageView.class.getSimpleName();

    /**
     * maxScale and midScale are static, so all instances share them, and each instance's first
     * layout overwrites them with multiples of its own starting scale. initScale belongs to each
     * instance.
     */
    public static float maxScale = 4;//放大的最大倍数
    private static float midScale = 2;//双击放大倍数
    private float initScale = 1.0f;//初始化的倍数
    /**
     * Guards the one-time setup in onGlobalLayout, and is cleared only after a drawable has been
     * found and sized.
     */
    private boolean once = true;

    /**
     * 矩阵的值
     */
    private final float[] matrixValues = new float[9];
    /**
     * 缩放手势检测
     */
    private ScaleGestureDetector scaleGestureDetector = null;
    /**
     * 移动矩阵
     */
    private final Matrix mScaleMatrix = new Matrix();

    /**
     * 头像裁切边框的间距
     */
    private int horizontalPadding;

    /**
     * 触发动作的最小移动距离
     */
    private int touchSlop;

    // 用于存放上一次触屏的图片x轴坐标值
    private float lastX;
    private float lastY;

    /**
     * Becomes true once a single move event's displacement from the previous event reaches
     * touchSlop, and resets whenever the pointer count changes.
     */
    private boolean isDragging; //拖动标记，防止拖动的抖动
    /**
     * Blocks new double taps while an animation runs; the runnable's final step clears it.
     */
    private boolean isAutoScaling; // 标识资源是否在自动缩放
    /**
     * A change from this count resets the drag origin. It is zeroed on up or cancel, so the first
     * event of the next gesture always resets.
     */
    private int lastPointerCount; // 触屏的手指数

    private GestureDetector gestureDetector;
    /**
     * The top and bottom inset of the crop frame. It stays zero until onGlobalLayout computes it.
     */
    private int verticalPadding;

    public ClipPosterZoomImageView(Context context)
    {
        this(context, null);
    }

    public ClipPosterZoomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // With MATRIX scale type, ImageView draws using the matrix passed to setImageMatrix; other
        // scale types ignore that matrix.
        setScaleType(ScaleType.MATRIX);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {

            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                // A double tap during a running animation is consumed but does nothing.
                if (isAutoScaling)
                    return true;

                float x = e.getX();
                float y = e.getY();
                // Below midScale the view zooms to midScale around the tap; otherwise it returns
                // to initScale. With initScale 1.5, midScale is 3, so a tap at scale 2.0 zooms in
                // and a tap at 3.0 zooms out.
                if (getScale() < midScale)
                {
                    ClipPosterZoomImageView.this.postDelayed(
                            new AutoScaleRunnable(midScale, x, y), 16);
                    isAutoScaling = true;
                }
                else
                {
                    ClipPosterZoomImageView.this
                            .postDelayed(
                                    new AutoScaleRunnable(initScale, x, y),
                                    16);
                    isAutoScaling = true;
                }

                return true;
            }
        });

        scaleGestureDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.setOnTouchListener(this);
    }

    /**
     * Euclidean length of the step: dx 3 and dy 4 give 5, which counts as a drag only if touchSlop
     * is at most 5.
     */
    private boolean isBeyondTouchSlop(float x, float y)
    {
        return Math.sqrt((x * x) + (y * y)) >= touchSlop;
    }

    /**
     * Multiplies the scale by a fixed factor around the focus point every 16 ms until it reaches
     * or passes the target, then applies one correcting factor to land exactly on it. From 1.0 to
     * 2.0, ten steps of 1.07 reach about 1.967, the eleventh reaches about 2.105, and the
     * correction multiplies by 2/2.105, about 0.95.
     */
    private class AutoScaleRunnable implements Runnable
    {

        static final float SCALE_ENLARGE = 1.07F;
        static final float SCALE_SHRINK = 0.93F;
        private float tempScale;

        private float targetScale;
        private float focusX;
        private float focusY;

        public AutoScaleRunnable(float targetScale, float focusX, float focusY)
        {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            if (getScale() < targetScale)
            {
                tempScale = SCALE_ENLARGE;
            }
            else
            {
                tempScale = SCALE_SHRINK;
            }
        }

        @Override
        public void run()
        {
            // checkBorder runs after every frame's scaling, so the edges are pulled back to the
            // frame during the animation and not only at its end.
            mScaleMatrix.postScale(tempScale, tempScale, focusX, focusY);
            checkBorder();
            setImageMatrix(mScaleMatrix);

            // checkBorder only translates, so the scale read here is exactly the one just applied.
            float currentScale = getScale();

            if ((tempScale > 1.0f && currentScale < targetScale)
                    || (tempScale < 1.0f && targetScale < currentScale))
            {
                ClipPosterZoomImageView.this.postDelayed(this, 16);
            }
            else
            {
                float deltaScale = targetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
                checkBorder();
                setImageMatrix(mScaleMatrix);
                // Clearing the flag lets the next double tap start a new animation.
                isAutoScaling = false;
            }
        }
    }

    /**
     * 在缩放的时候进行边界控制
     */
    private void checkBorder()
    {
        // Computes one translation that snaps the image's edges to the frame on each axis where
        // the image is at least as large as the frame, within a 0.01 tolerance. An axis where the
        // image is smaller is left alone.
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();

        MLog.d(TAG, "rect.width() =  " + rect.width() + " , width - 2 * mHorizontalPadding =" + (width - 2 * horizontalPadding));
        // 缩放时进行边界检测，防止出现白边
        if (rect.width() + 0.01 >= width - 2 * horizontalPadding)
        {
            // Example: view width 1080, padding 40, image spanning x 60 to 1100. The left edge
            // sits inside the frame, so deltaX is -20 and the image moves to 40-1080.
            if (rect.left > horizontalPadding)
            {
                deltaX = -rect.left + horizontalPadding;
            }

            if (rect.right < width - horizontalPadding)
            {
                deltaX = width - horizontalPadding - rect.right;
            }
        }

        // The vertical axis follows the same rule, using verticalPadding.
        if (rect.height() + 0.01 >= height - 2 * verticalPadding)
        {
            if (rect.top > verticalPadding)
            {
                deltaY = -rect.top + verticalPadding;
            }
            if (rect.bottom < height - verticalPadding)
            {
                deltaY = height - verticalPadding - rect.bottom;
            }
        }

        // Both corrections go into one translation, and callers still have to apply the matrix
        // with setImageMatrix.
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获得图片放大缩小以后的宽，高，top,left,right,bottom的坐标
     *
     * @return
     */
    private RectF getMatrixRectF()
    {
        // Maps the drawable's intrinsic bounds through the current matrix into view coordinates.
        // With no drawable it returns an empty rect at the origin.
        Matrix matrix = mScaleMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d)
        {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /*
     * 生成裁切后的bitmap
     */
    public Bitmap clip()
    {
        // 生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        // 将当前视图绘制到bitmap中
        Canvas canvas = new Canvas(bitmap);
        // The view is drawn with its current matrix into a full-size ARGB_8888 bitmap, and then
        // the frame area is cropped out. A 1080x1920 view with padding 40 and vertical padding 416
        // gives a 1000x1088 result starting at (40, 416).
        this.draw(canvas);
        // The clamp keeps the crop's top coordinate from going negative and is stored back in the
        // field.
        if (verticalPadding < 0)
            verticalPadding = 0;
        return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding,
                getWidth() - 2 * horizontalPadding, getHeight() - 2 * verticalPadding);
    }

    /**
     * 获得当前的缩放比例
     *
     * @return
     */
    public final float getScale()
    {
        // Reads only the X scale. That is enough because every change is a uniform postScale plus
        // translations, so the X and Y scales stay equal.
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registering here lets onGlobalLayout run the one-time setup once the size and drawable
        // are known; the listener is removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        // Returns without clearing once when there is no drawable, so the setup is tried again on
        // the next layout pass.
        if (once)
        {
            Drawable d = getDrawable();
            if (d == null)
            {
                return;
            }

            //根据水平的padding，与比例计算出竖直方向的padding
            verticalPadding = (int) ((getWidth() - horizontalPadding*2) * 0.4166666666666667);

            // The vertical padding above uses the same formula as the border view's band height.
            // Width 1080 with padding 40 gives 416, so the frame measures 1000 by the height minus
            // 832.
            int width = getWidth();
            int height = getHeight();

            // 拿到图片的宽和高
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            // Whichever branch matches, an image smaller than the frame in either dimension ends
            // with the larger of the two ratios, so it covers the frame on both axes. An image at
            // least as large as the frame on both axes stays at 1.0. For a 1000x1088 frame and a
            // 500x2000 image the ratios are 2.0 and 0.544, so the scale is 2.0 and the image is
            // drawn at 1000x4000.
            float scale = 1.0f;
            //根据图片情况设置图片初始大小
                 if (dw < (width - 2 * horizontalPadding) && dh > height - 2*verticalPadding )
                {
                    // 横向图片长度 未 超过 裁切框 且 纵向图片长度 超出 裁切框 以裁切框宽为基准缩放
                    scale = ((width*1.0f - 2 * horizontalPadding) / dw);
                }

                if (dh < ( height - 2 * verticalPadding ) && dw > (width - 2 * horizontalPadding) )
                {
                    // 横向图片长度 超过 裁切框 且 纵向图片长度 未超过 裁切框 以裁切框高为基准缩放
                    scale = (height*1.0f - 2 * verticalPadding) / dh;
                }

                 if (dw < ( width - 2 * horizontalPadding ) && dh < height- 2 * verticalPadding) {
                     // 横向图片长度 未 超过 裁切框 且 纵向图片长度 未超过 裁切框 以裁切框宽高为基准缩放（哪个的缩放值最大就用哪个为基准）
                     scale = Math.max((width*1.0f - 2 * horizontalPadding) / dw ,(1.0f * height-2 * verticalPadding) / dh );
                 }
                else if(dh < ( height - 2 * verticalPadding ) || dw < ( width - 2 * horizontalPadding )){

                     scale = Math.max((1.0f * height-2 * verticalPadding) / dh ,(width*1.0f - 2 * horizontalPadding) / dw);
                }

            //设置默认各手势缩放的比例
            initScale = scale;
            // Both limits follow the starting scale: an initScale of 2.0 gives 4 for double tap
            // and 8 for pinch.
            midScale = initScale * 2;
            maxScale = initScale * 4;


            // 将图片移动至屏幕中央
            mScaleMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            // The translation centres the unscaled image, and scaling about the view centre then
            // keeps it centred. After this step getScale returns exactly initScale.
            mScaleMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(mScaleMatrix);

            once = false;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // Acts only when the gesture moves into room that is left: growing below maxScale or
        // shrinking above initScale. The factor is then clamped so the result stays within
        // initScale and maxScale. At scale 3.8 with maxScale 4, a factor of 1.1 would give 4.18,
        // so the factor becomes 4/3.8, about 1.053.
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null)
            return true;

        /**
         * 缩放的范围控制
         */
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f))
        {
            /**
             * 最大值最小值判断
             */
            if (scaleFactor * scale < initScale)
            {
                scaleFactor = initScale / scale;
            }
            if (scaleFactor * scale > maxScale)
            {
                scaleFactor = maxScale / scale;
            }
            /**
             * 设置缩放比例
             */
            mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            checkBorder();
            setImageMatrix(mScaleMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Returning true makes the detector go on delivering onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        // A consumed double tap ends handling here, so that event reaches neither the scale
        // detector nor the drag logic.
        if (gestureDetector.onTouchEvent(event))
            return true;

        // The scale detector sees every remaining event, and the drag logic below still runs for
        // the same event.
        scaleGestureDetector.onTouchEvent(event);

        float x = 0, y = 0;
        // 拿到触屏点个数
        final int pointerCount = event.getPointerCount();
        // 得到多个触摸点的x与y均值
        for (int i = 0; i < pointerCount; i++)
        {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Two fingers at (100, 200) and (300, 400) average to (200, 300); a single pointer gives
        // its own position.
        x = x / pointerCount;
        y = y / pointerCount;

        /**
         * 每当触摸点发生变化时，重置lastX , lastY
         */
        if (pointerCount != lastPointerCount)
        {
            // When a finger lands or lifts, the average point jumps. Resetting the origin here
            // keeps that jump from becoming a drag step.
            isDragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:

                float dx = x - lastX;
                float dy = y - lastY;

                if (!isDragging)
                {
                    // The slop test uses only this event's step, because the origin is moved on
                    // every move event.
                    isDragging = isBeyondTouchSlop(dx, dy);
                }
                if (isDragging)
                {
                    if (getDrawable() != null)
                    {

                        RectF rectF = getMatrixRectF();

                        // An axis where the image fits inside the frame gets no movement, so the
                        // image cannot be dragged along it.
                        if (rectF.width() <= (getWidth() - 2 * horizontalPadding))
                        {
                            dx = 0;
                        }
                        if (rectF.height() <= (getHeight() - 2 * verticalPadding))
                        {
                            dy = 0;
                        }
                        mScaleMatrix.postTranslate(dx, dy);
                        checkBorder();

                        setImageMatrix(mScaleMatrix);
                    }
                }
                // The origin is updated on every move, whether or not a drag is under way.
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next gesture's first event differ from it, which
                // resets the origin.
                lastPointerCount = 0;
                break;
        }

        return true;
    }

    /**
     * 设置头像裁切边框的horizontalPadding
     *
     * @param mHorizontalPadding
     */
    public void setHorizontalPadding(int mHorizontalPadding)
    {
        // Value in pixels, only stored here. The one-time layout setup reads it for the vertical
        // padding and starting scale, so it should be set before then; checkBorder, drags and clip
        // also read it each time they run.
        this.horizontalPadding = mHorizontalPadding;
    }

}
