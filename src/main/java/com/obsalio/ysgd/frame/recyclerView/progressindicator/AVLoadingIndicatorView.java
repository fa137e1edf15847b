/*
 * Draws a loading spinner by handing its paint and canvas to a BaseIndicatorController. The
 * animators run only while the view is shown. setIndicatorId swaps the controller. setAnimating
 * creates the controller's animator list or cancels it. The attach, detach and visibility
 * callbacks call setAnimating, so the animators stop when the view is hidden or leaves the window
 * and start again when it returns.
 */
package com.obsalio.ysgd.frame.recyclerView.progressindicator;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.obsalio.ysgd.frame.recyclerView.progressindicator.indicator.BaseIndicatorController;
import com.obsalio.ysgd.frame.recyclerView.progressindicator.indicator.SemiCircleSpinIndicator;

import java.util.List;

/**
 * 加载指示器：由 BaseIndicatorController 绘制和转动，显示在屏上时才转。
 */
public class AVLoadingIndicatorView extends View {

    /** 指示器编号。本工程只有 SemiCircleSpin 一种，别的编号不画 */
    public static final int SemiCircleSpin = 22;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseIndicatorController mIndicator;
    /**
     * Non-null only while animators are running. null means there is nothing to cancel and a new
     * set may be created.
     */
    private List<Animator> mAnimators;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);
        setIndicatorId(SemiCircleSpin);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        // Stops the old controller's animators before the controller is replaced, so they do not
        // keep driving a controller that is no longer drawn.
        setAnimating(false);
        // Any other id leaves no controller. onDraw then draws nothing and setAnimating never
        // starts animators.
        mIndicator = indicatorId == SemiCircleSpin ? new SemiCircleSpinIndicator() : null;
        if (mIndicator != null) {
            mIndicator.setTarget(this);
        }
        // Restarts the animators only if the view is visible right now. Otherwise the attach and
        // visibility callbacks start them later.
        setAnimating(isShown());
        invalidate();
    }

    private void setAnimating(boolean run) {
        // The null check keeps repeated calls from creating a second set. Calling this with the
        // same flag twice has no further effect.
        if (run && mAnimators == null && mIndicator != null) {
            mAnimators = mIndicator.createAnimation();
        } else if (!run && mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
            mAnimators = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAnimating(isShown());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAnimating(false);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setAnimating(isShown());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 30dp, for example 60px at density 2. resolveSize lets an exact
        // measure spec override it and caps it under an at-most spec.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas, mPaint);
        }
    }
}
