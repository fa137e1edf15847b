/*
 * ItemTouchHelper callback that allows vertical dragging only and forwards each drag step to
 * ItemTouchHelperCallback as a pair of from and to adapter positions.
 */
package com.obsalio.ysgd.module;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.obsalio.ysgd.module.honor.callback.ItemTouchHelperCallback;

/**
 * Long-press drag to reorder rows up and down; each step goes to the adapter's onMove.
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {
    private final ItemTouchHelperCallback callback;

    public RecycleItemTouchHelper(ItemTouchHelperCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions are granted, only up and down drags.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was made; reordering the data is left to
        // the callback.
        callback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemDelete(viewHolder.getAdapterPosition());
    }
}
