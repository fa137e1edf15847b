/*
 * Drives the LoadingFooter row of a list whose adapter is an LRecyclerViewAdapter: the footer is
 * created when first needed, given a state and a click handler, or read back. With any other
 * adapter, the setters do nothing and the getter reports Normal.
 */
package com.obsalio.ysgd.frame.recyclerView.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;

/**
 * 列表脚部（LoadingFooter）的状态。
 */
public class RecyclerViewStateUtils {

    /**
     * 显示脚部并设为 state，滚到脚部。数据不足一页（少于 pageSize 条）时全部已在屏上，不加脚部。
     * NetWorkError 时点击脚部调用 errorListener。
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LRecyclerViewAdapter adapter = RecyclerViewUtils.adapterOf(recyclerView);
        // Example: with pageSize 10 and 7 data rows, no footer is added or changed. A finishing
        // activity is also skipped, so no view is built for it.
        if (instance == null || instance.isFinishing() || adapter == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer;
        // Reuses an existing LoadingFooter. Any other footer view is replaced by a new one.
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        // In any other state the listener is cleared, so a tap no longer calls the error handler.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // The footer is the last row, so this scrolls it into view.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** 只改已有脚部的状态 */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LRecyclerViewAdapter adapter = RecyclerViewUtils.adapterOf(recyclerView);
        // Never creates a footer. LRecyclerView.loadMoreComplete relies on this to reset only a
        // footer that is already there.
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) adapter.getFooterView()).setState(state);
        }
    }

    /** 脚部的状态，没有脚部为 Normal */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LRecyclerViewAdapter adapter = RecyclerViewUtils.adapterOf(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) adapter.getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }
}
