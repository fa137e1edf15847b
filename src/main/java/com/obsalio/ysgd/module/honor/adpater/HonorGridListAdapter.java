/*
 * Binds a grid where each row holds one or two HonorBean entries, shown as a left image and an
 * optional right image. Element 0 of a row's array always goes to the left view, and element 1
 * goes to the right view only when the array length is exactly 2; otherwise the right view is
 * hidden. Tapping an image opens that honor's detail screen for result. A long press opens the
 * management list only when userId matches the logged-in user. Images load through Glide as
 * bitmaps, and their size limits are applied once each one decodes.
 */
package com.obsalio.ysgd.module.honor.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.module.honor.HonorDetailActivity;
import com.obsalio.ysgd.module.honor.HonorManagerListActivity;

import java.util.List;

/**
 * 成就展示列表
 */
public class HonorGridListAdapter extends MRecylerBaseAdapter<HonorBean[]> {
    /**
     * Held as MActivity because convert calls getScreenWidth on it, so the adapter expects an
     * MActivity context; the two Context constructors assign it only when the context is one.
     */
    private MActivity mContext;

    /**
     * Compared with the logged-in user id on long press; the two Context constructors leave it
     * null, so their long presses never open management.
     */
    private String userId;

    public HonorGridListAdapter(MActivity context, List<HonorBean[]> listData, int viewType, String userId) {
        super(context, listData, viewType);
        this.mContext = context;
        this.userId = userId;
    }

    public HonorGridListAdapter(Context context, List<HonorBean[]> listData, int viewType) {
        super(context, listData, viewType);
        if (context instanceof MActivity) this.mContext = (MActivity) context;
    }

    public HonorGridListAdapter(MActivity context, List<HonorBean[]> listData, int viewType, String userId, boolean isNeedEmpty) {
        super(context, listData, viewType, isNeedEmpty);
        this.mContext = context;
        this.userId = userId;
    }

    @Override
    public void refreshList(List<HonorBean[]> mListData) {
        super.refreshList(mListData);
    }

    public HonorGridListAdapter(Context context, List<HonorBean[]> listData, int viewType, int viewEmptyType) {
        super(context, listData, viewType, viewEmptyType);
        if (context instanceof MActivity) this.mContext = (MActivity) context;
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, final HonorBean[] itemData, int position) {
        final ImageView ivLeft = viewHolder.getView(R.id.ivLeft);
        final ImageView ivRight = viewHolder.getView(R.id.ivRight);
        // Caps the right image at 127dp before anything loads; when the row has a second entry,
        // these limits are replaced once that bitmap decodes.
        ivRight.setAdjustViewBounds(true);
        ivRight.setMaxHeight(DensityUtil.dip2px(mContext, 127));
        ivRight.setMaxWidth(DensityUtil.dip2px(mContext, 127));
        //跳转详情
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Element 0 is read unconditionally, so every row's array must hold at least one
                // entry.
                HonorDetailActivity.getIntanceForResult(mContext, itemData[0].getId());
            }
        });
        //跳转管理
        ivLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also
                // run on release.
                if (!TextUtils.isEmpty(userId) && userId.equals(AppUtils.getLoginUserId())){//自己才可进入
                    HonorManagerListActivity.getInstance(mContext, userId);
                    return true;
                }
                // For anyone other than the owner the long press stays unconsumed.
                return false;
            }
        });
        // Loads as a Bitmap into a view target so the size limits can be set once the image is
        // decoded.
        GlideApp.with(mContext).asBitmap().load(itemData[0].getImg()).into(new BitmapImageViewTarget(ivLeft) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A null bitmap leaves the view unchanged.
                if (resource == null) return;
                // Half the screen after 60dp of spacing, then 17dp less per image: if dip2px gives
                // 180 for 60 and 51 for 17 on a 1080px screen, itemWidth is (1080 - 180) / 2 = 450
                // and the image is capped at 399px square.
                int itemWidth = (mContext.getScreenWidth() - DensityUtil.dip2px(mContext, 60)) / 2;
                ivLeft.setImageBitmap(resource);
                ivLeft.setAdjustViewBounds(true);
                ivLeft.setMaxWidth(itemWidth - DensityUtil.dip2px(mContext, 17));
                ivLeft.setMaxHeight(itemWidth - DensityUtil.dip2px(mContext, 17));
            }
        });
        // Holders are reused, so visibility is set in both branches; a one-entry row never shows a
        // previous row's right image.
        if (itemData.length == 2) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HonorDetailActivity.getIntanceForResult(mContext, itemData[1].getId());
                }
            });
            GlideApp.with(mContext).asBitmap().load(itemData[1].getImg()).into(new BitmapImageViewTarget(ivRight) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource == null) return;
                    int itemWidth = (mContext.getScreenWidth() - DensityUtil.dip2px(mContext, 60)) / 2;
                    ivRight.setImageBitmap(resource);
                    ivRight.setAdjustViewBounds(true);
                    ivRight.setMaxWidth(itemWidth - DensityUtil.dip2px(mContext, 17));
                    ivRight.setMaxHeight(itemWidth - DensityUtil.dip2px(mContext, 17));
                }
            });
            //跳转管理
            ivRight.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!TextUtils.isEmpty(userId) && userId.equals(AppUtils.getLoginUserId())){//自己才可进入
                        HonorManagerListActivity.getInstance(mContext, userId);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }
}
