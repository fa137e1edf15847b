/*
 * Base for spinner drawings: it keeps the view being drawn on and reports that view's size.
 * getWidth and getHeight call through to the target, so setTarget must be called first or they
 * throw a NullPointerException.
 */
package com.obsalio.ysgd.frame.recyclerView.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 指示器：在目标 View 上绘制，并给出让它动起来的动画（返回时已开始）。
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
