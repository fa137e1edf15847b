/*
 * Computes per-item spacing for a grid so that columns keep equal width. It uses only the item's
 * span index and the span count; no item position is read. It needs a GridLayoutManager, because
 * the layout params are cast to its type.
 */
package com.obsalio.ysgd.frame.recyclerView.itemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每列左右、每行下方留 spacing（列间距均分到两侧，外边也留）。占满整行的刷新头、Header、Footer 不留。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Throws ClassCastException if the list does not use a GridLayoutManager.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-width rows return before any offset is written, so they get no spacing.
        if (lp.getSpanSize() == spanCount) {
            return;
        }
        int column = lp.getSpanIndex();
        // Left shrinks and right grows across the columns, so every item loses the same total
        // width. Example with spanCount 3 and spacing 12: column 0 gets left 12 and right 4,
        // column 1 gets 8 and 8, and column 2 gets 4 and 12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
