/*
 * Inflates an item layout once and ties the holder to the view through its tag. It also caches
 * findViewById results by id, so adapters can reuse both the view and its lookups.
 */
package com.obsalio.ysgd.common.parentView;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MViewHolder --ListView/GridView 通用的ViewHolder，保存在item view的tag中复用
 */
public class MViewHolder {

    private View itemView;
    private SparseArray<View> views = new SparseArray<View>();

    private MViewHolder(Context context, ViewGroup parent, int layoutId) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static MViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not an MViewHolder is not reused; a fresh layout is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof MViewHolder)) {
            return new MViewHolder(context, parent, layoutId);
        }
        return (MViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T getView(int id) {
        View t = views.get(id);
        if (t == null) {
            t = itemView.findViewById(id);
            views.put(id, t);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the result is
        // assigned.
        return (T) t;
    }
}
