/*
 * Shows a fixed list of ready-made views as RecyclerView rows, putting each into the `llParent`
 * container of an inflated card layout. `CardAdapterHelper` is told about every created and bound
 * row and gets the item count. The two overridden RecyclerView callbacks just forward to
 * `createHolder` and `bindHolder`.
 */
package com.obsalio.ysgd.module.award.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.recyclerView.hrecylerview.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    private List<View> views = new ArrayList<>();
    private CardAdapterHelper cardAdapterHelper = new CardAdapterHelper();

    public CardAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Inflates the card row without attaching it to `parent`, since RecyclerView attaches rows
     * itself, and hands the new row to the helper before wrapping it.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_over_view_honor_item, parent, false);
        cardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    /**
     * Moves the view for this position into the row, so a view that is on screen in one row gets
     * pulled out of its old parent first.
     */
    public void bindHolder(ViewHolder holder, int position) {
        cardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        View child = views.get(position);
        // Clears whatever view a recycled holder still shows from an earlier position.
        holder.parentLayout.removeAllViews();
        // A View can have only one parent, so `addView` would throw if the child were still
        // attached to a previous row.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        holder.parentLayout.addView(child);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires `llParent` in the inflated layout to be a LinearLayout.
            parentLayout = (LinearLayout) itemView.findViewById(R.id.llParent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        bindHolder(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
