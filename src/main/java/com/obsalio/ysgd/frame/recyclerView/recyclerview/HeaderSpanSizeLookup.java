/*
 * Tells a grid layout how many columns each adapter position takes: refresh header, header and
 * footer rows get the configured span size, while every other row gets one column.
 */
package com.obsalio.ysgd.frame.recyclerView.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * 刷新头、Header 和 Footer 占满整行，其余占一格
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private LRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(LRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isRefreshHeader(position) || adapter.isHeader(position) || adapter.isFooter(position);
        // Example: with spanSize 3, a footer position returns 3 and fills a three-column row,
        // while an ordinary item returns 1.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
