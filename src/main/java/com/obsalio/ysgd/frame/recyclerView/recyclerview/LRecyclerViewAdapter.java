/*
 * Wraps a data adapter and adds fixed rows around it: an optional refresh header at position 0,
 * then the header views, then the data rows, then at most one footer. Positions map to data
 * indexes by subtracting getHeaderCount. The inner adapter's change events are forwarded shifted
 * by the same count. Data rows take their view types from the inner adapter, and the fixed rows
 * use reserved type numbers. Each fixed row reuses its single View through a holder that is never
 * recycled.
 */
package com.obsalio.ysgd.frame.recyclerView.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包装数据适配器：依次是刷新头（LRecyclerView 开启下拉刷新时）、Header、数据行、Footer。
 * 点击回调和内层适配器拿到的位置都是数据的下标（不含刷新头和 Header）。
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved types. The inner adapter's types must not collide with 10000, with 10001 up to
     * 10000 plus the header count, or with 20000, or onCreateViewHolder will return a fixed view
     * in place of a data row.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    /** Header 的类型为 TYPE_HEADER + 序号 */
    private static final int TYPE_HEADER = 10001;
    private static final int TYPE_FOOTER = 20000;

    /** 由 LRecyclerView 设置，null 表示没有刷新头 */
    View mRefreshHeader;
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * List order is display order: index i is shown at position i plus the refresh-header count.
     */
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // 内层适配器的变化按偏移转给列表
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // Uses the header count at notification time. Example with a refresh header and 2
                // headers: inner item 0 is list row 3.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // A full refresh is needed because every later row, including all data rows, shifts down.
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // Removes by equals. An absent view changes nothing but still triggers a refresh.
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    public List<View> getHeaderViews() {
        // Returns the live list. RecyclerViewUtils clears it directly and then notifies.
        return mHeaderViews;
    }

    public View getFooterView() {
        return mFooterView;
    }

    /** 设置唯一的 Footer，null 为去掉 */
    public void setFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    /** 数据行之前的行数：刷新头 + Header */
    public int getHeaderCount() {
        // Example: a refresh header plus 2 header views gives 3, so data index 0 is at list row 3.
        return (mRefreshHeader != null ? 1 : 0) + mHeaderViews.size();
    }

    public boolean isRefreshHeader(int position) {
        return mRefreshHeader != null && position == 0;
    }

    public boolean isHeader(int position) {
        // Example with a refresh header and 2 header views: positions 1 and 2 are headers.
        return position >= (mRefreshHeader != null ? 1 : 0) && position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        // The footer is always the last row, after all data rows.
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mInnerAdapter.getItemCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isRefreshHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (isHeader(position)) {
            // Gives TYPE_HEADER plus the header's list index. Example with a refresh header:
            // position 2 gives 10001 + 2 - 1 = 10002, which onCreateViewHolder maps back to header
            // index 1.
            return TYPE_HEADER + position - (getHeaderCount() - mHeaderViews.size());
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // Data rows ask the inner adapter with the data index, not the list position.
        return mInnerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the type mapping. Any type outside the reserved ranges yields null and goes to
        // the inner adapter.
        View view = viewType == TYPE_REFRESH_HEADER ? mRefreshHeader : viewType == TYPE_FOOTER ? mFooterView
                : viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size() ? mHeaderViews.get(viewType - TYPE_HEADER) : null;
        if (view == null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getLayoutParams() == null) {
            // Gives a view without layout params full width and wrap-content height. The refresh
            // header and LoadingFooter set their own params.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 这些行各是一个固定的 View，不进回收池，以免被别的行复用
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty payload list means a full bind in the payload-aware overload.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int index = position - getHeaderCount();
        // Fixed rows have no data to bind, because their views are built in advance.
        if (index < 0 || index >= mInnerAdapter.getItemCount()) {
            return;
        }
        // Data-row holders come from the inner adapter's onCreateViewHolder, so the inner adapter
        // receives its own holder type.
        mInnerAdapter.onBindViewHolder(holder, index, payloads);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at click time instead of the bound position, so
                    // the index stays right after rows are inserted above it.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderCount());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(v, holder.getLayoutPosition() - getHeaderCount());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    /** 网格布局时刷新头、Header、Footer 占满一行 */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reads the layout manager at attach time. A GridLayoutManager set after the adapter is
        // attached gets no lookup from here.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            // Passes this adapter and the current span count to HeaderSpanSizeLookup.
            grid.setSpanSizeLookup(new HeaderSpanSizeLookup(this, grid.getSpanCount()));
        }
    }
}
