/*
 * Adds and removes header and footer rows on a list, going through its LRecyclerViewAdapter. Every
 * change ends in a full data-set refresh, because each one shifts row positions.
 */
package com.obsalio.ysgd.frame.recyclerView.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;

/**
 * 给用 LRecyclerViewAdapter 的列表加减 Header、Footer。适配器不是 LRecyclerViewAdapter 时什么也不做。
 */
public class RecyclerViewUtils {

    /**
     * Package-visible so RecyclerViewStateUtils can share the same adapter lookup. It returns null
     * for a missing adapter or a different adapter type.
     */
    static LRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }

    /** 加一个 HeaderView，已在列表中的不重复加 */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        // contains uses equals, so passing the same view twice adds it once.
        if (adapter != null && !adapter.getHeaderViews().contains(view)) {
            adapter.addHeaderView(view);
        }
    }

    /** 去掉全部 HeaderView */
    public static void removeHeaderView(RecyclerView recyclerView) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            // Clears the adapter's live list and then sends one refresh, instead of removing the
            // headers one at a time.
            adapter.getHeaderViews().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /** 设置 FooterView，替换原有的 */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.setFooterView(view);
        }
    }

    public static void removeFooterView(RecyclerView recyclerView) {
        // A null footer makes the adapter drop its last row.
        setFooterView(recyclerView, null);
    }
}
