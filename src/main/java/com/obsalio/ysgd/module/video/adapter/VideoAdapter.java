/*
 * Binds VideoBean items to rows of the given layout: each row shows the title in tvConent and
 * loads the cover into ivVideo through ImageLoadUtils with the stored context. The three
 * constructors differ only in the empty-view argument passed to the base adapter;
 * VideoListFragment uses the boolean form with true.
 */
package com.obsalio.ysgd.module.video.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;

import java.util.List;

public class VideoAdapter extends MRecylerBaseAdapter<VideoBean> {

    private Context mContext;

    public VideoAdapter(Context mContext, List<VideoBean> mDataList, int rid) {
        super(mContext, mDataList, rid);
        this.mContext = mContext;
    }

    public VideoAdapter(Context mContext, List<VideoBean> mDataList, int rid, int emptyRid) {
        super(mContext, mDataList, rid, emptyRid);
        this.mContext = mContext;
    }

    public VideoAdapter(Context mContext, List<VideoBean> mDataList, int rid, boolean isNeedEmpty) {
        super(mContext, mDataList, rid, isNeedEmpty);
        this.mContext = mContext;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, VideoBean item, int position) {
        ImageView ivVideo = viewHolder.getView(R.id.ivVideo);
        TextView tvName = viewHolder.getView(R.id.tvConent);
        tvName.setText(item.getTitle());
        // The cover load runs on every bind, including for recycled rows.
        ImageLoadUtils.loadImage(mContext,ivVideo,item.getCover());
    }
}
