/*
 * Overlay drawn over the camera preview, positioned by the framing rectangle from CameraManager.
 * It darkens everything outside the frame, draws corner marks and a scan line that moves down one
 * step per draw, and shows a prompt plus a torch text. While no framing rectangle is available, it
 * redraws every 100 ms to check again. Tapping the torch text flips lightOn and passes the new
 * state to the listener; the view itself does not touch the camera.
 */
package com.obsalio.ysgd.frame.camera.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsalio.ysgd.module.scanner.camera.CameraManager;

/**
 * 扫描框遮罩：框外变暗、四角、移动的扫描线，框下方文字点击开关闪光灯
 */
public class AutoScannerView extends View {

    public interface LightClickListener {
        void onClick(boolean isClick);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * onDraw recomputes this on every draw and touch handling tests against it. It is empty before
     * the first full draw, so taps are ignored until then.
     */
    private final Rect lightRect = new Rect();
    private CameraManager cameraManager;
    private LightClickListener lightClick;
    private boolean lightOn;
    private int scanLineTop;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void setLightClick(LightClickListener lightClick) {
        this.lightClick = lightClick;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            // 相机打开后才有扫描框
            postInvalidateDelayed(100);
            return;
        }
        int width = getWidth();
        paint.setColor(0x99000000);
        // These four bands cover the whole view outside the frame without overlapping it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, getHeight(), paint);

        // Worked example: a 600 px wide frame gives corner arms 60 px long and 12 px thick.
        int len = frame.width() / 10;
        int w = len / 5;
        paint.setColor(0xFF1E90FF);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + w, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + w, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + w, paint);
        canvas.drawRect(frame.right - w, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - w, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + w, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - w, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - w, frame.bottom - len, frame.right, frame.bottom, paint);

        // The line wraps back to the top once it would pass the bottom corner strip. For example,
        // with top 300, bottom 900 and w 12, it moves 12 px per draw and restarts after reaching
        // past 888.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - w) {
            scanLineTop = frame.top;
        }
        // The scan line spans between the corner strips and is half a corner-strip thick.
        canvas.drawRect(frame.left + w, scanLineTop, frame.right - w, scanLineTop + w / 2, paint);
        scanLineTop += w;

        paint.setColor(0xFFFFFFFF);
        float textSize = paint.getTextSize();
        canvas.drawText("将二维码放入框内，即可自动扫描", frame.centerX(), frame.top - textSize, paint);
        float lightY = frame.bottom + textSize * 2;
        canvas.drawText(lightOn ? "轻触关闭" : "轻触照亮", frame.centerX(), lightY, paint);
        // The tap area spans the frame width, from two text sizes above the torch text's baseline
        // to one text size below it. With a 42 px text size that is 84 px above and 42 px below.
        lightRect.set(frame.left, (int) (lightY - textSize * 2), frame.right, (int) (lightY + textSize));

        // Only the frame area is redrawn every 20 ms to animate the line. A tap redraws the whole
        // view, which updates the torch text.
        postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && lightRect.contains((int) event.getX(), (int) event.getY())) {
            lightOn = !lightOn;
            if (lightClick != null) {
                lightClick.onClick(lightOn);
            }
            invalidate();
        }
        // Every event is consumed, including ACTION_DOWN, so that the view also receives the
        // ACTION_UP tested above.
        return true;
    }
}
