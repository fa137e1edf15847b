/*
 * Generic ListView adapter that binds each item through a subclass's convert method and can show a
 * single placeholder row when the data is empty. setData recomputes the empty flag. getCount,
 * getItem and getView all branch on that flag, so an empty list shows one empty-view row instead
 * of none.
 */
package com.obsalio.ysgd.common.parentView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> dataList;
    protected LayoutInflater inflater;
    private View emptyView;
    protected final int layoutId;
    private boolean showEmptyView = true;
    /**
     * True only after setData is given a non-null empty list while showEmptyView is on; the list
     * constructor leaves it false even for an empty list.
     */
    protected boolean empty = false;

    public MBaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dataList = new ArrayList<T>();
        this.layoutId = layoutId;
    }

    public MBaseAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    private MViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return MViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public void setEmptyView(View v) {
        emptyView = v;
    }

    public abstract void convert(MViewHolder helper, T item, int position);

    /**
     * Example: setData with an empty list and showEmptyView on gives getCount 1 and getItem null,
     * while setData(null) gives 0 rows. The list is held, not copied.
     */
    public void setData(List<T> data) {
        dataList = data;
        empty = false;
        if (showEmptyView && dataList != null && dataList.size() == 0) {
            empty = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Takes effect only at the next setData call.
     */
    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    @Override
    public int getCount() {
        return empty ? 1 : (dataList == null ? 0 : dataList.size());
    }

    @Override
    public T getItem(int position) {
        return empty ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        if (empty == true) {
            if (emptyView != null) {
                resultView = emptyView;
            } else {
                // With no empty view set, a clickable full-size ImageView with no image fills the
                // row, so taps on the blank area are consumed.
                ImageView imageView = new ImageView(context);
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams
                        .MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                resultView = imageView;
            }
        } else {
            // An ImageView convertView is the placeholder from the empty state, so it is not
            // passed on for reuse as an item view.
            MViewHolder holder = createViewHolder(position,
                    convertView instanceof ImageView ? null : convertView, parent);
            convert(holder, getItem(position), position);
            resultView = holder.getItemView();
        }
        return resultView;
    }

}
