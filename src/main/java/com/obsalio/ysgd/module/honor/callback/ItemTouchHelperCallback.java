/*
 * Lets touch handling tell an adapter to move or delete rows by position.
 */
package com.obsalio.ysgd.module.honor.callback;

/**
 * recyclerView移动删除
 */

public interface ItemTouchHelperCallback {

    void onMove(int fromPosition, int toPosition);

    void onItemDelete(int position);
}
