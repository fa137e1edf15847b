/*
 * A container showing at most one child: setView removes every current child before adding the new
 * one, so only the last view passed is shown.
 */
package com.obsalio.ysgd.frame.recyclerView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 只显示一个子 View 的容器，setView 换掉原来的。
 */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        // Android's addView throws if the view still has another parent, so a view must be
        // detached first.
        removeAllViews();
        addView(view);
    }
}
