/*
 * Binds each HonorBean into a row that shows its title as text and its image, loaded through
 * ImageLoadUtils with the stored context.
 */
package com.obsalio.ysgd.module.honor.adpater;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;

import java.util.List;

/**
 * 荣耀列表adapter
 */

public class HonorListAdapter extends MRecylerBaseAdapter<HonorBean> {
    /**
     * Used only for image loading in convert; both constructors set it.
     */
    private Context mContext;

    public HonorListAdapter(Context context, List<HonorBean> listData, int viewType) {
        super(context, listData, viewType);
        this.mContext = context;
    }

    public HonorListAdapter(Context context, List<HonorBean> listData, int viewType, int viewEmptyType) {
        super(context, listData, viewType, viewEmptyType);
        this.mContext = context;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, HonorBean itemData, int position) {
        // Views are looked up through the holder on every bind, so the adapter keeps no per-row
        // state.
        ImageView ivHonor = viewHolder.getView(R.id.ivHonor);
        TextView tvConent = viewHolder.getView(R.id.tvConent);
        tvConent.setText(itemData.getTitle());
        ImageLoadUtils.loadImage(mContext, ivHonor, itemData.getImg());
    }
}
