/*
 * Row holder that caches child views by id in a SparseArray, so repeated lookups skip
 * findViewById. findCachedView applies the same kind of cache to any view by storing the
 * SparseArray in that view's tag.
 */
package com.obsalio.ysgd.common.parentView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * MRecylerViewHolder --Recylerview 专用的Viewholder
 */

public class MRecylerViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> views = new SparseArray<View>();

    public MRecylerViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * The return is an unchecked cast, so asking for the wrong view class fails with
     * ClassCastException at the caller. A missing id caches null and is looked up again on the
     * next call.
     */
    public <T extends View> T getView(int id) {
        View t = views.get(id);
        if (t == null) {
            t = rootView.findViewById(id);
            views.put(id, t);
        }
        return (T) t;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View parentView, int id) {
        // The view's tag serves as the cache; if it already holds something other than a
        // SparseArray, this cast throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            parentView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = parentView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public static MRecylerViewHolder createViewHolder(Context context, View convertView, ViewGroup parent, int layoutId,
                                                      int position) {
        return null;
    }
}
