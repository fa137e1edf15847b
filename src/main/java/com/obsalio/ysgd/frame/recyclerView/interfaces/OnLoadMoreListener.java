/*
 * Single no-argument callback used to request loading more items.
 */
package com.obsalio.ysgd.frame.recyclerView.interfaces;

/**
 * OnLoadMoreListener 滑动到底部加载
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
