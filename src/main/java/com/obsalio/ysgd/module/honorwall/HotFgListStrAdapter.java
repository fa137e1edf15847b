/*
 * RecyclerView adapter that works directly on the list it is given, so deletions and reorders
 * change that caller's list. Each row shows the honor's image, its title or a placeholder, and a
 * delete icon. It also implements ItemTouchHelperCallback, so RecycleItemTouchHelper can report
 * drag moves and swipe removals to it by position.
 */
package com.obsalio.ysgd.module.honorwall;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;

import java.util.ArrayList;
import java.util.Collections;

public class HotFgListStrAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallback {

    private LayoutInflater inflater;
    /**
     * The caller's list itself; the constructor keeps the reference, so every change here is
     * visible to the owning activity.
     */
    private ArrayList<HonorRecordBean> honors;

    public HotFgListStrAdapter(ArrayList<HonorRecordBean> honors) {
        this.honors = honors;
    }


    @Override
    public int getItemCount() {
        return honors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TextViewHolder rows.
        bindViewHolder((HotFgListStrAdapter.TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextViewHolder(parent, viewType);
    }

    public TextViewHolder createTextViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        return new TextViewHolder(inflater.inflate(R.layout.adpater_honor_wall_choose_list_item,
                parent, false));
    }

    @Override
    public void onItemDismiss(int position) {
        // Removal by swipe; RecycleItemTouchHelper turns swiping off, so this is reached only if
        // that changes.
        honors.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drag across several rows arrives as a series of moves, each swapping two entries, so
        // the list ends in the order shown on screen.
        Collections.swap(honors, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void bindViewHolder(final TextViewHolder holder, final int position) {
        ImageLoadBuilder.displaySmallImage(honors.get(position).getImagekey(), holder.honorImage);
        // TextUtils.isEmpty treats a null title as empty too, so both get the placeholder.
        if (TextUtils.isEmpty(honors.get(position).getTitle())) {
            holder.titleText.setText("暂无标题");
        } else {
            holder.titleText.setText(honors.get(position).getTitle());
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拖动排序后绑定时的位置可能已过期，取当前位置
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes the element now at that position from the shared list, then redraws
                // every row so the remaining positions are rebound.
                honors.remove(honors.get(currentPosition));
                notifyDataSetChanged();

            }
        });
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView honorImage;
        /**
         * The drag helper sets this row back to white when a drag ends.
         */
        public LinearLayout background;
        public ImageView deleteButton;

        public TextViewHolder(View itemView) {
            super(itemView);
            honorImage = (ImageView) itemView.findViewById(R.id.ivPic);
            titleText = (TextView) itemView.findViewById(R.id.tvContent);
            background = (LinearLayout) itemView.findViewById(R.id.llBeakGround);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivDel);
        }
    }

}
