/*
 * Binds rows of the live video list: for each LiveVideoBean the base adapter passes to convert,
 * the cover is loaded into ivCover through ImageLoadUtils and the title is set on tvTitle, using
 * the context kept when the adapter is built.
 */
package com.obsalio.ysgd.module.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.LiveVideoBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;

import java.util.List;

/**
 * 直播视频列表
 */
public class HomePageLiveAdadapter extends MRecylerBaseAdapter<LiveVideoBean> {
    private Context mContext;
    public HomePageLiveAdadapter(Context mContext, List<LiveVideoBean> mDataList, int rid) {
        super(mContext, mDataList, rid);
        this.mContext=mContext;
    }

    /**
     * Takes an extra layout id that goes to the base adapter as emptyRid; the context is kept the
     * same way as in the other constructor.
     */
    public HomePageLiveAdadapter(Context mContext, List<LiveVideoBean> mDataList, int rid, int emptyRid) {
        super(mContext, mDataList, rid, emptyRid);
        this.mContext=mContext;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, LiveVideoBean item, int position) {
        ImageView ivCover=viewHolder.getView(R.id.ivCover);
        TextView tvTitle=viewHolder.getView(R.id.tvTitle);
        ImageLoadUtils.loadImage(mContext,ivCover,item.getCover());
        tvTitle.setText(item.getTitle());
    }
}
