/*
 * Fills one row of a follow list with an avatar, a nickname and a follow button whose look depends
 * on the item's friend flag. convert runs for each bound row and sets every property it touches on
 * both branches, so a recycled row never keeps an earlier item's state. Taps on the button go to
 * the button itself, which receives the row's user id.
 */
package com.obsalio.ysgd.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.bean.AttentBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.frame.textview.AttentTextView;

import java.util.List;

public class AttentOrFollowAdapter extends MRecylerBaseAdapter<AttentBean> {
    /**
     * Kept for image loading and for the dp-to-pixel conversions in convert.
     */
    private Context mContext;


    public AttentOrFollowAdapter(Context context, List<AttentBean> mDataList, int rid) {
        super(context, mDataList, rid);
        this.mContext = context;
    }

    public AttentOrFollowAdapter(Context context, List<AttentBean> mDataList, int rid, int emptyRid) {
        super(context, mDataList, rid, emptyRid);
        this.mContext = context;
    }

    public AttentOrFollowAdapter(Context context, List<AttentBean> mDataList, int rid, boolean isNeedEmpty) {
        super(context, mDataList, rid, isNeedEmpty);
        this.mContext = context;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, final AttentBean item, int position) {
        ImageView ivHeadImage = viewHolder.getView(R.id.ivHeadImage);
        TextView tvName = viewHolder.getView(R.id.tvName);
        final AttentTextView tvAttent = viewHolder.getView(R.id.tvAttent);
        tvName.setText(item.getNickname());
        // An empty or null avatar URL falls back to the bundled default portrait.
        if (!TextUtils.isEmpty(item.getHeadimg())){
            ImageLoadUtils.loadImage(mContext, ivHeadImage, item.getHeadimg());
        }else {
            ImageLoadUtils.loadImage(mContext, ivHeadImage, R.mipmap.def_portrait_60x60);
        }
        // A new listener is set on each bind so that it captures this row's item, not the item the
        // recycled holder showed before.
        tvAttent.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                tvAttent.AttentOrCancle(item.getUserid(), false);
            }
        });

        // Flag 0 hides the button. Flag 1 shows it selected with the 已关注 label and 10dp side
        // padding. Any other value, such as 2, shows it unselected with the 关注 label and 15dp side
        // padding, and both cases use 6dp vertical padding.
        if (item.getIsFriend() == 0) {
            tvAttent.setVisibility(View.GONE);
        } else {
            tvAttent.setVisibility(View.VISIBLE);
        }

        if (item.getIsFriend() == 1) {
            tvAttent.setSelected(true);
            tvAttent.setText("已关注");
            tvAttent.setPadding(DensityUtil.dip2px(mContext,10), DensityUtil.dip2px(mContext, 6),
                    DensityUtil.dip2px(mContext,10), DensityUtil.dip2px(mContext, 6));
        } else {
            tvAttent.setPadding(DensityUtil.dip2px(mContext,15), DensityUtil.dip2px(mContext, 6),
                    DensityUtil.dip2px(mContext,15), DensityUtil.dip2px(mContext, 6));
            tvAttent.setSelected(false);
            tvAttent.setText("关注");
        }
    }
}
