/*
 * Binds each live stream entry in a horizontal switcher row. It loads the entry's cover image and
 * gives the row a highlight background when the entry's select flag is set. The flag is written by
 * LiveVideoView's item click handler; this adapter only reflects it.
 */
package com.obsalio.ysgd.module.livevideo.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.LiveVideoBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;

import java.util.List;

public class LiveHorizontalAdadapter extends MRecylerBaseAdapter<LiveVideoBean> {

    private Context mContext;

    public LiveHorizontalAdadapter(Context context, List<LiveVideoBean> mDataList, int mLayoutId) {
        super(context, mDataList, mLayoutId);
        this.mContext = context;
    }


    public LiveHorizontalAdadapter(Context context, List<LiveVideoBean> mDataList, int mLayoutId, int mEmptyLayoutId) {
        super(context, mDataList, mLayoutId, mEmptyLayoutId);
        this.mContext = context;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, LiveVideoBean item, int position) {
        ImageView ivCover = (ImageView) viewHolder.getView(R.id.ivCover);
        LinearLayout llparent= (LinearLayout) viewHolder.getView(R.id.llparent);
        ImageLoadUtils.loadImage(mContext, ivCover, item.getCover());
        // Both branches set the background because row views are reused. Clearing it to null stops
        // a highlight left by an earlier selected entry from showing on an unselected one.
        if(!item.isSelect()){
            llparent.setBackground(null);
        }else{
            llparent.setBackgroundResource(R.drawable.shape_corner_bg_white_tran);
        }
    }
}
