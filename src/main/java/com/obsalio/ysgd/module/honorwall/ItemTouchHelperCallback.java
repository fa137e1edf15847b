/*
 * Reports drag moves and swipe removals to the list owner by adapter position.
 */
package com.obsalio.ysgd.module.honorwall;

public interface ItemTouchHelperCallback {
    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition);
}
