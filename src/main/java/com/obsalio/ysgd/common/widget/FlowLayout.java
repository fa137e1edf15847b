/*
 * Arranges children in wrapped rows. onMeasure measures every child with its margins, then runs
 * place without positioning anything to get the widest row and the total height. onLayout runs the
 * same place over the final width and positions the children. Because both passes share one
 * wrapping rule, the measured size matches what is laid out. Rows beyond maxLines still count
 * while wrapping, but their children get a zero-size frame and add nothing to the size.
 */
package com.obsalio.ysgd.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: lays its children out left to right and starts a new row when the next child does not
 * fit. Rows past setMaxLines are not shown.
 */
public class FlowLayout extends ViewGroup {
    /**
     * There is no row limit by default. Because rows starts at 1, a value of 0 or less hides every
     * child and measures to padding only.
     */
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The row limit changes the measured height, so a full measure is requested rather than
        // just a redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured before place reads their measured widths and heights.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width is treated as unbounded, so nothing wraps and every child sits in
        // one row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        // place works in content coordinates, so padding is removed here and added back to the
        // result below.
        int[] size = place(width - getPaddingLeft() - getPaddingRight(), false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, which may differ from the one given to onMeasure, so wrapping
        // follows the actual bounds.
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the children in rows no wider than width, laying them out when layout is set, and
     * returns the widest row and the total height. Children past the last row get an empty frame.
     */
    private int[] place(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, rows = 1, maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test keeps a child wider than the row on the current row instead of
            // wrapping before it. With width 100 and children 60 then 50 wide, the second child
            // starts row 2 at y = row 1's height.
            if (x > 0 && x + w > width) {
                rows++;
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // A hidden child skips the updates to x, rowHeight and maxWidth. Later children then
            // stay at x = 0 and are also hidden.
            if (rows > maxLines) {
                if (layout) {
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            maxWidth = Math.max(maxWidth, x);
        }
        // Total height is the start of the last visible row plus its height. A wrap into a hidden
        // row resets rowHeight to 0, so hidden rows add nothing. With no visible children the
        // result is {0, 0}.
        return new int[]{maxWidth, y + rowHeight};
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Margins are included in the child measure specs. This is why every LayoutParams here
        // must be MarginLayoutParams, as place casts them.
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type are rebuilt through generateLayoutParams(LayoutParams), which
        // keeps the cast in place valid.
        return p instanceof MarginLayoutParams;
    }
}
