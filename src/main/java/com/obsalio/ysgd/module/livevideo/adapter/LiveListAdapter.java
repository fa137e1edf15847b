/*
 * Binds one LiveVideoDetailBean per row of a stream list. Each row shows the title, loads the
 * cover into ivVideo, and shows the interaction badge only when iscontrol equals 1. The play icon
 * is hidden on every row.
 */
package com.obsalio.ysgd.module.livevideo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;

import java.util.List;

public class LiveListAdapter extends MRecylerBaseAdapter<LiveVideoDetailBean> {

    private Context mContext;

    public LiveListAdapter(Context context, List<LiveVideoDetailBean> mDataList, int mLayoutId) {
        super(context, mDataList, mLayoutId);
        this.mContext = context;
    }


    public LiveListAdapter(Context context, List<LiveVideoDetailBean> mDataList, int mLayoutId, int mEmptyLayoutId) {
        super(context, mDataList, mLayoutId, mEmptyLayoutId);
        this.mContext = context;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, LiveVideoDetailBean item, int position) {
        ImageView ivVideo = (ImageView) viewHolder.getView(R.id.ivVideo);
        ImageView ivInteraction = (ImageView) viewHolder.getView(R.id.ivInteraction);
        TextView tvName = (TextView) viewHolder.getView(R.id.tvConent);
        ImageView ivPlay = (ImageView) viewHolder.getView(R.id.ivPlay);

        // This runs on every bind, so the play icon stays hidden whatever the layout's default
        // visibility is.
        ivPlay.setVisibility(View.GONE);

        tvName.setText(item.getTitle());

        // Any value other than 1, including 0, hides the badge. Both states are set so a reused
        // row never keeps an earlier item's badge.
        ivInteraction.setVisibility(item.getIscontrol() == 1 ? View.VISIBLE:View.GONE);

        ImageLoadUtils.loadImage(mContext, ivVideo, item.getCover());
    }
}
