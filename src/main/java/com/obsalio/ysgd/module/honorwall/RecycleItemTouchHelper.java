/*
 * ItemTouchHelper callback that passes vertical drags to an ItemTouchHelperCallback as position
 * moves. It declares swiping toward the end but turns swiping off, so onSwiped is not reached by a
 * swipe. clearView sets the row background back to white and expects each row to be a
 * HotFgListStrAdapter.TextViewHolder, which is what the adapter in this package creates.
 */
package com.obsalio.ysgd.module.honorwall;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.obsalio.ysgd.R;

public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {
    private final ItemTouchHelperCallback callback;

    public RecycleItemTouchHelper(ItemTouchHelperCallback callback) {
        this.callback = callback;
    }

    //通过返回值返回我们是否需要监听拖拽以及侧滑的动作
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Up and down allow reordering. END is the swipe direction, but it has effect only if
        // isItemViewSwipeEnabled returns true.
        return makeMovementFlags(dragFlags, ItemTouchHelper.END);
    }

    /**
     * 被移动的Item原来所在位置的ViewHolder
     * 移动目标位置的ViewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true accepts the move, so the dragged row takes the target's position before
        // the next move is reported.
        callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Keeps the default long-press start of dragging.
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With swiping off, rows can be removed only with the delete icon.
        return false;
    }

    //在手指松开的时候还原颜色
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The cast works only because the attached adapter creates TextViewHolder rows.
        HotFgListStrAdapter.TextViewHolder temp = (HotFgListStrAdapter
                .TextViewHolder) viewHolder;
        temp.background.setBackgroundResource(R.color.white);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
