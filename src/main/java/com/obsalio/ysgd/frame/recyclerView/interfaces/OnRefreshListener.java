/*
 * Single no-argument callback fired for a pull-down refresh.
 */
package com.obsalio.ysgd.frame.recyclerView.interfaces;

public interface OnRefreshListener {
    /**
     * 下拉刷新回调
     */
    void onRefresh();
}
