/*
 * RecyclerView adapter base that inflates one item layout and binds each item through the
 * subclass's convert method, with an optional empty-state layout. getItemCount, getItemViewType
 * and onCreateViewHolder follow one rule. When emptyLayoutId is set and the list is empty, there
 * is a single row of type EMPTY_VIEW_TYPE holding the empty layout, and that row is never passed
 * to convert.
 */
package com.obsalio.ysgd.common.parentView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalio.ysgd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MRecylerBaseAdapter --通用的RecylerView Adapter适配器的基类
 */

public abstract class MRecylerBaseAdapter<T> extends RecyclerView.Adapter{

    private List<T> dataList;
    private int layoutId;
    private Context mContext;
    private static final int EMPTY_VIEW_TYPE = -1;
    /**
     * -1 means no empty layout; any other value is the layout id for the empty row.
     */
    private int emptyLayoutId = -1;

    public abstract void convert(MRecylerViewHolder viewHolder, T item, int position);

    /**
     * The given list is held directly and must not be null, since getItemCount calls size on it.
     */
    public MRecylerBaseAdapter(Context context, List<T> dataList, int layoutId) {
        this.dataList = new ArrayList<T>();
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.mContext = context;
    }

    public MRecylerBaseAdapter(Context context, List<T> dataList, int layoutId, int emptyId) {
        this.dataList = new ArrayList<T>();
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.mContext = context;
        this.emptyLayoutId = emptyId;
    }

    /**
     * isNeedEmpty为true时，空列表显示默认的空布局
     */
    public MRecylerBaseAdapter(Context context, List<T> dataList, int layoutId, boolean isNeedEmpty) {
        // Example: isNeedEmpty true gives empty_result_view as the empty layout; false gives -1,
        // so an empty list shows no rows.
        this(context, dataList, layoutId, isNeedEmpty ? R.layout.empty_result_view : -1);
    }

    public void refreshList(List<T> dataList) {
        setData(dataList);
    }

    public void setData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 3 rows; 0 items with an empty layout give 1; 0 items without one
        // give 0.
        return emptyLayoutId != -1 ? (dataList.size() > 0 ? dataList.size() : 1) : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = EMPTY_VIEW_TYPE;
        if (dataList.size() > 0) {
            // The base adapter returns 0 for every position, so all item rows share one view type.
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MRecylerViewHolder mRecylerViewHolder = (MRecylerViewHolder) holder;
        // Skipping convert for the empty row avoids calling dataList.get(0) on an empty list.
        if (EMPTY_VIEW_TYPE != getItemViewType(position)) {
            convert(mRecylerViewHolder, dataList.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        MRecylerViewHolder mRecylerViewHolder = (MRecylerViewHolder) holder;
        // Payloads are ignored, so a partial update rebinds the whole row.
        if (EMPTY_VIEW_TYPE != getItemViewType(position)) {
            convert(mRecylerViewHolder, dataList.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder recyclerViewHolder = null;
        // If the type is EMPTY_VIEW_TYPE but no empty layout is set, the item layout is inflated
        // instead.
        if (viewType == EMPTY_VIEW_TYPE && emptyLayoutId != -1) {
            View emptyView = LayoutInflater.from(mContext).inflate(emptyLayoutId, parent, false);
            recyclerViewHolder = new MRecylerViewHolder(emptyView);
        } else {
            View mView = LayoutInflater.from(mContext).inflate(
                    layoutId, parent, false);
            recyclerViewHolder = new MRecylerViewHolder(mView);
        }
        return recyclerViewHolder;
    }
}
