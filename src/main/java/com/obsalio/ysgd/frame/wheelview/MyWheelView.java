/*
 * Vertical picker that draws adapter items itself instead of holding child views: one reused
 * itemView is filled, measured and drawn once for each visible row. Its state is currentItem plus
 * a pixel offset. Drags and flings go through doScroll, which moves offset and switches
 * currentItem whenever a neighbouring item comes nearer the middle. settle animates offset back to
 * 0 through the Scroller, whose steps computeScroll applies. The row height comes from measuring
 * item 0 and stays cached until a new adapter is set.
 */
package com.obsalio.ysgd.frame.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows visibleItems rows of the adapter with the current item in the middle row,
 * between two lines. Dragging and flinging move through the items; when the motion stops the
 * wheel settles on the nearest one. Each change of the current item goes to the changing
 * listeners at once.
 */
public class MyWheelView extends View {
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    /**
     * Runs both kinds of motion. A fling reports a running position from 0, which is fed to
     * doScroll as deltas. A settle reports the offset itself. flinging tells computeScroll which
     * kind is running.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private MyWheelViewAdapter viewAdapter;
    private View itemView;
    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    // How far the rows are drawn below their resting place, in pixels.
    private int offset;
    /**
     * The drag or fling position already applied, so each step passes on only the difference.
     */
    private int lastScrollY;
    private boolean flinging;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle and restarts the drag count from 0.
                scroller.forceFinished(true);
                flinging = false;
                lastScrollY = 0;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The total distance since the down event; subtracting lastScrollY turns it into
                // the movement since the previous call.
                int dragged = (int) (e2.getY() - e1.getY());
                doScroll(dragged - lastScrollY);
                lastScrollY = dragged;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                lastScrollY = 0;
                // The fling has no bounds in y; doScroll is what stops the rows at the first and
                // last item.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                invalidate();
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(MyWheelViewAdapter adapter) {
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Keeps currentItem inside the new adapter; with no items, min gives -1 and max brings it
        // back to 0.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        // Clearing these makes getItemHeight measure an item from the new adapter.
        itemView = null;
        itemHeight = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index outside the adapter is ignored. With animated the rows slide from the old item to
     * the new one; the current item and the listeners change at once either way.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        scroller.forceFinished(true);
        flinging = false;
        // Example: from item 2 to item 5 with 40px rows, offset 120 draws item 5 three rows low,
        // so item 2 still sits in the middle; settle then slides the rows up to the new item.
        offset = animated ? (index - currentItem) * getItemHeight() : 0;
        change(index);
        settle();
    }

    private void change(int index) {
        int old = currentItem;
        currentItem = index;
        for (MyOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Moves the rows by delta pixels; whenever another item comes nearer the middle than the
     * current one it becomes current. No row goes past the first or last item.
     */
    private void doScroll(int delta) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        offset += delta;
        // Example: with 40px rows, currentItem 3, offset 0 and delta 25, round(25/40) is 1, so
        // item 2 becomes current and offset drops by 40 to -15, leaving the rows 15px above rest.
        // A downward drag makes offset positive and moves toward lower indices.
        int index = Math.max(0, Math.min(count - 1, currentItem - Math.round((float) offset / height)));
        offset -= (currentItem - index) * height;
        // At either end, any overshoot past the resting place is cut back to 0.
        if (index == 0 && offset > 0 || index == count - 1 && offset < 0) {
            offset = 0;
        }
        if (index != currentItem) {
            change(index);
        }
        invalidate();
    }

    /**
     * Slides what is left of offset back to 0, centring the current item.
     */
    private void settle() {
        flinging = false;
        // Animates from offset to 0 over 300ms; computeScroll copies each step into offset.
        scroller.startScroll(0, offset, 0, -offset, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // During a fling, the scroller position is a running distance that is passed on as a
        // delta, so items change as it passes them; once the fling ends, the wheel settles.
        if (flinging) {
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                settle();
            }
        } else {
            offset = y;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // gestureDetector runs first because onFling is raised on the up event. When it sets
        // flinging, the fling handles the release; otherwise the wheel settles at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return true;
    }

    /**
     * The height of a measured item, or 40dp while there is none.
     */
    private int getItemHeight() {
        // Measured once with unspecified specs and cached; while the result is 0, it is measured
        // again on the next call.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            itemView = viewAdapter.getItem(0, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = itemView.getMeasuredHeight();
        }
        // The fallback is 40dp, for example 120px at density 3.
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows, for example 5 × 40 = 200px, unless the parent's spec limits
        // it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        // Top of the middle row, which sits between the two lines drawn last.
        int top = (getHeight() - height) / 2;
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Example: offset 0 with 5 visible items gives first = -3, so rows -3 to 4 are tried; the
        // extra row on each side covers rows that are only partly shown while offset is not zero.
        int first = -offset / height - visibleItems / 2 - 1;
        for (int row = first; row <= first + visibleItems + 2; row++) {
            int index = currentItem + row;
            // Rows beyond either end of the adapter stay blank.
            if (index < 0 || index >= count) {
                continue;
            }
            // Each row passes the same itemView back as convertView, then measures it to the full
            // width and row height before drawing it at that row's place.
            itemView = viewAdapter.getItem(index, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, getWidth(), height);
            canvas.save();
            canvas.translate(0, top + row * height + offset);
            itemView.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + height, getWidth(), top + height, linePaint);
    }
}
