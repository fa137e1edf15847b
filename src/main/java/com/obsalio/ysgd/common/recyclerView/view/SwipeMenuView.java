/*
 * Reveals the menu children by scrolling the whole group horizontally: scrollX runs from 0 to
 * mMenuWidth for left swipe and from -mMenuWidth to 0 otherwise. Interception lets taps reach the
 * children until the finger passes the touch slop. onTouchEvent then follows the finger and, on
 * release, animates the row open or closed through mScroller and computeScroll. sOpenView is
 * shared by all rows, so a new press can close the last row that opened.
 */
package com.obsalio.ysgd.common.recyclerView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

/**
 * 侧滑菜单行：第一个子 View 是内容，占满宽度；其余子 View 是菜单按钮，setLeftSwipe(true) 时排在内容右侧、
 * 向左滑出，false 时排在左侧、向右滑出。滑过菜单宽度一半松手即展开，否则收起；展开时按下内容即收起。
 * setIos(true) 时同一时间只展开一行。
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Weak so that a row dropped from the list can be garbage collected; set only when a row
     * settles open.
     */
    private static WeakReference<SwipeMenuView> sOpenView;

    private boolean mIos = true;
    private boolean mLeftSwipe = true;
    private int mMenuWidth;
    private float mDownX, mLastX;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Scroller mScroller;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public SwipeMenuView setIos(boolean ios) {
        mIos = ios;
        return this;
    }

    /** 设置滑出方向，并收起菜单（列表复用这一行时重新绑定会调用） */
    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        mLeftSwipe = leftSwipe;
        // Stopping the Scroller first keeps computeScroll from moving the row back toward an old
        // target after the reset.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // Menus take their height from the content and their width from their own layout params;
        // only visible ones count, so two 150 px buttons give 300.
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mMenuWidth += menu.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // Left swipe stacks menus rightward from the content's right edge. Right swipe stacks them
        // leftward from x 0 into negative coordinates, which show only when scrollX is negative.
        int x = mLeftSwipe ? content.getMeasuredWidth() : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                int w = menu.getMeasuredWidth();
                if (mLeftSwipe) {
                    menu.layout(x, 0, x + w, menu.getMeasuredHeight());
                    x += w;
                } else {
                    menu.layout(x - w, 0, x, menu.getMeasuredHeight());
                    x -= w;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                SwipeMenuView open = sOpenView != null ? sOpenView.get() : null;
                if (mIos && open != null && open != this) {
                    open.smoothScrollTo(0);
                }
                // 展开时按在内容上：收起
                float x = ev.getX() + getScrollX();
                // Adding scrollX converts the touch to content coordinates: with the row open by
                // 300 and content 1000 px wide, a touch at view x 100 is content x 400, which is
                // inside the content, so the row closes.
                if (getScrollX() != 0 && x >= 0 && x < getChildAt(0).getWidth()) {
                    smoothScrollTo(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the child, which then
                // receives ACTION_CANCEL.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                startDrag();
                // 本行自己的点击不再算数
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (mDragging) {
                // A finger moving left by 20 px makes mLastX - x equal 20, which raises scrollX by
                // 20 and slides the content left; the clamp keeps the value within the menu's
                // range.
                int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(mLeftSwipe ? Math.max(0, Math.min(mMenuWidth, scrollX)) : Math.min(0, Math.max(-mMenuWidth, scrollX)), 0);
            }
        } else if (mDragging) {
            mDragging = false;
            // Integer halving: with mMenuWidth 300, a release past 150 px opens the row and
            // exactly 150 closes it.
            boolean open = Math.abs(getScrollX()) > mMenuWidth / 2;
            smoothScrollTo(open ? (mLeftSwipe ? mMenuWidth : -mMenuWidth) : 0);
            if (open) {
                sOpenView = new WeakReference<>(this);
            }
            return true;
        }
        mLastX = ev.getX();
        // Until a drag starts, events also go to the View's own handling, so a tap on the row
        // still counts as a click.
        if (!mDragging) {
            super.onTouchEvent(ev);
        }
        return true;
    }

    private void startDrag() {
        mDragging = true;
        // Stops the parent list from intercepting, so it does not scroll during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
