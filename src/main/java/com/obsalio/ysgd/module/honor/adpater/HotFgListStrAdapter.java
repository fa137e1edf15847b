/*
 * Backs the honor management list, whose rows can be reordered or removed through the
 * ItemTouchHelperCallback methods. The adapter keeps the caller's ArrayList itself, so onMove and
 * onItemDelete change that same list before notifying the RecyclerView. Each row shows the item's
 * title and, only when a title exists, its image loaded through Glide into a plain target.
 */
package com.obsalio.ysgd.module.honor.adpater;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.module.honor.callback.ItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 管理列表数据
 */

public class HotFgListStrAdapter extends RecyclerView.Adapter<HotFgListStrAdapter.TextViewHolder> implements ItemTouchHelperCallback {
    /**
     * Assigned directly from the constructor argument, so swaps and removals here change the
     * caller's list in place.
     */
    private ArrayList<HonorBean> mDatas;
    private LayoutInflater mInflater;
    private MActivity mActivity;

    public HotFgListStrAdapter(ArrayList<HonorBean> datas, MActivity activity) {
        this.mDatas = datas;
        this.mActivity = activity;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        return new TextViewHolder(mInflater.inflate(R.layout.adpater_honor_manager_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, int position) {
        final HonorBean mHonorBean = mDatas.get(position);
        // Clearing the image and tagging the view with this bean lets the load callback drop a
        // bitmap that arrives after the holder has been rebound to another item.
        holder.mIvPic.setImageDrawable(null);
        holder.mIvPic.setTag(mHonorBean);
        // An untitled item gets placeholder text and no image load, so its picture stays cleared.
        if (TextUtils.isEmpty(mHonorBean.getTitle())) {
            holder.tvConent.setText("暂无标题");
        } else {
            holder.tvConent.setText(mHonorBean.getTitle());
            GlideApp.with(mActivity).asBitmap().load(mHonorBean.getImg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Reference comparison with the tag discards a late result for a holder now
                    // showing a different bean.
                    if (resource == null || holder.mIvPic.getTag() != mHonorBean) return;
                    holder.mIvPic.setImageBitmap(resource);
                    holder.mIvPic.setAdjustViewBounds(true);
                    holder.mIvPic.setMaxHeight(DensityUtil.dip2px(mActivity, 80));
                    holder.mIvPic.setMaxWidth(DensityUtil.dip2px(mActivity, 80));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Exchanges the two entries rather than shifting those between: moving 0 to 2 in [A,B,C]
        // gives [C,B,A]. The list changes before notifyItemMoved so rebinding reads the new order.
        Collections.swap(mDatas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        // The entry is removed first so getItemCount already reports the shorter list when the
        // removal is notified.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPic;
        public TextView tvConent;
        public LinearLayout llBeakGround;

        public TextViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.ivHonor);
            tvConent = (TextView) itemView.findViewById(R.id.tvConent);
            llBeakGround = (LinearLayout) itemView.findViewById(R.id.llBeakGround);
        }
    }
}
