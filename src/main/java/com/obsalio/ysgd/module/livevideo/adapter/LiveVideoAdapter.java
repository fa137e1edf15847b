/*
 * Binds stream cards showing a title, an avatar and a cover image, plus an interaction icon when
 * iscontrol equals 1. Each bind also resizes the card through measure. The width is half of the
 * screen width minus a 45dp margin, and the height is 0.64 of that width, so two cards fit side by
 * side.
 */
package com.obsalio.ysgd.module.livevideo.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;

import java.util.List;

public class LiveVideoAdapter extends MRecylerBaseAdapter<LiveVideoDetailBean> {

    private Context mContext;

    public LiveVideoAdapter(Context context, List<LiveVideoDetailBean> mDataList, int mLayoutId) {
        super(context, mDataList, mLayoutId);
        this.mContext = context;
    }


    public LiveVideoAdapter(Context context, List<LiveVideoDetailBean> mDataList, int mLayoutId, boolean isNeedEmpty) {
        super(context, mDataList, mLayoutId, isNeedEmpty);
        this.mContext = context;
    }

    public LiveVideoAdapter(Context context, List<LiveVideoDetailBean> mDataList, int mLayoutId, int mEmptyLayoutId) {
        super(context, mDataList, mLayoutId, mEmptyLayoutId);
        this.mContext = context;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, LiveVideoDetailBean item, int position) {
        ImageView ivCover = (ImageView) viewHolder.getView(R.id.ivCover);
        ImageView ivInteraction = (ImageView) viewHolder.getView(R.id.ivInteraction);
        CardView carView = (CardView) viewHolder.getView(R.id.carView);
        if(item.getIscontrol()==1){
            ivInteraction.setVisibility(View.VISIBLE);
        }else{
            ivInteraction.setVisibility(View.GONE);
        }
        // Sizing runs on every bind, so each card is sized before its images load.
        measure(carView);
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tvTitle);
        ImageView ivHeadImage = (ImageView) viewHolder.getView(R.id.ivHeadImage);
        tvTitle.setText(item.getTitle());
        ImageLoadUtils.loadImage(mContext, ivHeadImage, item.getHeadimg());
        // The cover uses the transition loader and the avatar uses the plain loader.
        ImageLoadUtils.loadImageWithTransition(mContext, ivCover, item.getCover());
    }

    /**
     * Changes the card's current layout params in place. The cast means the card's parent must be
     * a LinearLayout, or a ClassCastException is thrown.
     */
    void measure(CardView imageView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        //new一个DisplayMetrics
        DisplayMetrics metric = new DisplayMetrics();

        // Screen metrics come from MyApplication's currActivity, not from mContext, so that field
        // must be set whenever rows are bound.
        MyApplication.getInstance().currActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        // Example: on a 1080px-wide screen where 45dp is 135px, (1080 - 135) / 2 gives 472 after
        // integer division.
        width = (width - DensityUtil.dip2px(mContext,45)) / 2;

        // Continuing the example, 472 * 0.64 = 302.08, which truncates to a height of 302px.
        int heigh = (int) (width * 0.64);
        layoutParams.width = width;
        layoutParams.height = heigh;
    }
}
