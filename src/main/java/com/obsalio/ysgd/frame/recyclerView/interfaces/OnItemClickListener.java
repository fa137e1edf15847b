/*
 * Receives item taps and long presses, each with the tapped view and its position.
 */
package com.obsalio.ysgd.frame.recyclerView.interfaces;

import android.view.View;

/**
 * Item 点击监听
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
