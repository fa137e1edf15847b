/*
 * Binds rows of a news feed, where each NewsBean becomes a card with the poster's avatar, name,
 * date, a like counter and a follow button, plus one content block picked by the item's type: a
 * live card, a news or PDF block with a fixed icon, a video block with its cover, or a certificate
 * image. convert first hides all these blocks, then shows the one the type selects, and wires the
 * like and follow views so that their callbacks write the new state back into the bean. measure
 * and measurePic size views from the screen width of MyApplication's current activity, not from
 * the adapter's context.
 */
package com.obsalio.ysgd.module.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.bean.NewsBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.frame.GlideApp;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.frame.textview.LikeTextView;
import com.obsalio.ysgd.module.news.HomePageActivity;

import java.util.List;

/**
 * 动态列表
 */
public class NewsAdapter extends MRecylerBaseAdapter<NewsBean> {
    /**
     * Used for image loading, for opening the poster's home page and for the dp conversion; it
     * stays null when the fourth constructor gets a Context that is not an MActivity.
     */
    private MActivity mContext;
    /**
     * Only compared with 0 here: a value of 0 always hides the follow button, and the fourth
     * constructor leaves it at 0.
     */
    private int type;
    private boolean hideAttent;//true无关注按钮

    public NewsAdapter(MActivity mContext, List<NewsBean> mDataList, int type, int rid) {
        super(mContext, mDataList, rid);
        this.mContext = mContext;
        this.type = type;
    }

    public NewsAdapter(MActivity mContext, List<NewsBean> mDataList, int type, int rid, boolean hideAttent) {
        super(mContext, mDataList, rid);
        this.mContext = mContext;
        this.type = type;
        this.hideAttent = hideAttent;
    }

    /**
     * isNeedEmpty is passed through to the base adapter's matching constructor.
     */
    public NewsAdapter(MActivity mContext, List<NewsBean> mDataList, int type, int rid, boolean hideAttent, boolean isNeedEmpty) {
        super(mContext, mDataList, rid, isNeedEmpty);
        this.mContext = mContext;
        this.type = type;
        this.hideAttent = hideAttent;
    }

    /**
     * Takes an empty-state layout id and no type, so type stays 0 and the follow button is never
     * shown for rows bound through this constructor.
     */
    public NewsAdapter(Context mContext, List<NewsBean> mDataList, int rid, int emptyRid) {
        super(mContext, mDataList, rid, emptyRid);
        if (mContext instanceof MActivity) {
            this.mContext = (MActivity) mContext;
        }
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, NewsBean item, int position) {
        ImageView ciHeadImage = viewHolder.getView(R.id.ciHeadImage);
        TextView tvName = viewHolder.getView(R.id.tvName);
        AttentTextView tvAttent = viewHolder.getView(R.id.tvAttent);
        CardView cvLive = viewHolder.getView(R.id.cvLive);
        ImageView ivCover = viewHolder.getView(R.id.ivCover);
        ImageView ivHonor = viewHolder.getView(R.id.ivHonor);
        TextView tvTitle = viewHolder.getView(R.id.tvTitle);
        CardView cvParent = viewHolder.getView(R.id.cvParent);
        CardView cvHonor = viewHolder.getView(R.id.cvHonor);
        ImageView ivImage = viewHolder.getView(R.id.ivImage);
        ImageView ivInteraction = viewHolder.getView(R.id.ivInteraction);
        TextView tvParentTitle = viewHolder.getView(R.id.tvParentTitle);
        ImageView ivVideo = viewHolder.getView(R.id.ivVideo);
        LikeTextView tvLike=viewHolder.getView(R.id.tvLike);
        TextView tvDate=viewHolder.getView(R.id.tvDate);
        cvLive.setVisibility(View.GONE);

        //时间
        tvDate.setText(item.getAddtime());
        //名称
        tvName.setText(item.getNickname());

        // Rows are recycled, so every optional block is hidden first and only the one matching
        // this item's type is shown below; without this a row could keep the live card or video
        // marker of an item bound to it earlier.
        cvLive.setVisibility(View.GONE);
        cvParent.setVisibility(View.GONE);
        cvHonor.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);

        //头像
        ImageLoadUtils.loadHeadImage(mContext, ciHeadImage, item.getHeadimg());
        ciHeadImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Rows without a user id open nothing.
                if (!TextUtils.isEmpty(item.getUserId()))
                    HomePageActivity.newInstance(mContext, item.getUserId());
            }
        });
        //点赞
        tvLike.setmLikeListener(new LikeTextView.LikeListener() {
            @Override
            public void onLike(int zanCount,int status) {
                // The new count and like state are written into the bean, so a later rebind of
                // this position shows them; a status of 0 marks the item as liked, any other
                // status as not liked.
                item.setZantimes(zanCount);
                if (status == 0) {
                    item.setIszan(1);
                } else {
                    item.setIszan(0);
                }
            }
        });
        // A count of zero shows the fixed label 赞 instead of a number; for example 0 shows 赞 and
        // 12 shows "12".
        if (item.getZantimes() == 0) {
            tvLike.setText("赞");
        }
        else {
            tvLike.setText(item.getZantimes()+"");
        }
        // The selected state follows iszan == 1; any other value, not only 0, leaves the view
        // unselected.
        if (item.getIszan() == 1) {
            tvLike.setSelected(true);
        }
        else  {
            tvLike.setSelected(false);
        }
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like request carries the item id and type; LikeTextView reports the result
                // through the listener set above.
                tvLike.like(item.getId(),item.getType());
            }
        });
        //关注
        if(item.getIsFriend()==1||type==0||item.getIsFriend()==0||hideAttent){
            // The button is hidden when isFriend is 0 or 1, when type is 0, or when hideAttent is
            // set, so it shows only for an isFriend value other than 0 and 1 together with a
            // non-zero type and hideAttent false.
            tvAttent.setVisibility(View.GONE);
        }
        else
        {
            tvAttent.setVisibility(View.VISIBLE);
        }
        tvAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a user id; the true argument is passed to AttentOrCancle as given.
                if (!TextUtils.isEmpty(item.getUserId()))
                    tvAttent.AttentOrCancle(item.getUserId(), true);
            }
        });
        tvAttent.setmAttentViewInfo(new AttentTextView.AttentViewInfo() {
            @Override
            public void onclick(boolean isAttent) {
                // Keeps the bean's follow state in step with the button: 1 after following, 0
                // after cancelling.
                item.setIsFriend(isAttent ? 1:0);
            }
        });
        //直播信息
        if (item.getType() == NewsBean.TYPE_LIVE) {
            // Live items show the live card with its title and cover; ivInteraction appears only
            // when iscontrol is 1.
            cvLive.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
            ImageLoadUtils.loadImage(mContext, ivCover, item.getCover());
            if (item.getIscontrol() == 1) {
                ivInteraction.setVisibility(View.VISIBLE);
            } else {
                ivInteraction.setVisibility(View.GONE);
            }
            // The live card's size is recomputed from the screen width on every bind.
            measure(cvLive);
        }
        //资讯
        else if (item.getType() == NewsBean.TYPE_NEWS) {
            // News and PDF items share the parent card with a fixed placeholder icon; only the
            // video branch loads a cover into ivImage and shows the ivVideo marker.
            cvParent.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.icon_news_def_information);
            tvParentTitle.setText(item.getTitle());
            cvParent.setVisibility(View.VISIBLE);
        }
        //PDF
        else if (item.getType() == NewsBean.TYPE_PDF) {
            cvParent.setVisibility(View.VISIBLE);
            tvParentTitle.setText(item.getTitle());
            ivImage.setImageResource(R.mipmap.icon_news_def_pdf);
        }
        //视频
        else if (item.getType() == NewsBean.TYPE_VIDEO) {
            cvParent.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, ivImage, item.getCover());
            tvParentTitle.setText(item.getTitle());
        }
        //证书
        else if (item.getType() == NewsBean.TYPE_ZHENGSHU) {
            // Certificate items show the honor card, and the image size is set once the bitmap has
            // loaded.
            cvHonor.setVisibility(View.VISIBLE);
            measurePic(ivHonor,item);
        }

    }

    /**
     * 测量直播
     */
    public void measure(View imageView) {
        // The cast assumes the view's parent is a LinearLayout; under any other parent it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        // Screen metrics come from MyApplication's currActivity, so that field must hold a live
        // activity whenever rows bind.
        MyApplication.getInstance().currActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width is the screen width minus the pixel value DensityUtil.dip2px returns for 30, and
        // height is 64% of that; for example a 1080-pixel screen where that value is 90 gives 990
        // by 633 (990 × 0.64 = 633.6, truncated).
        int width = metric.widthPixels - DensityUtil.dip2px(mContext, 30);
        int heigh = (int) (width*0.64);
        layoutParams.width = width;
        layoutParams.height = heigh;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 测量图片
     */
    public void measurePic(final ImageView imageView,final NewsBean item) {
        DisplayMetrics metric = new DisplayMetrics();
        // The params are read now but changed later in the Glide callback, which runs only after
        // the bitmap has loaded.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        MyApplication.getInstance().currActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The target for the image's longer side is 56% of the screen width, truncated; a
        // 1080-pixel screen gives 604.
        final int width = (int) (metric.widthPixels * 0.56);
        GlideApp.with(mContext).asBitmap().load(item.getCover()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bm = resource;
                // Every branch scales by width divided by the longer side, so the image is
                // enlarged or shrunk until that side equals width, keeping its aspect ratio; with
                // width 604 an 800×1208 portrait bitmap gets range 0.5 and becomes 400×604, and a
                // 302×151 landscape one gets range 2 and becomes 604×302. A square bitmap takes
                // the width branch.
                if (bm.getHeight() > bm.getWidth()) {
                    if (bm.getHeight() > width) {
                        double range = width / ((double) bm.getHeight() * 1.0);
                        layoutParams.width = (int) (bm.getWidth() * range);
                        layoutParams.height = (int) (bm.getHeight() * range);
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        double range = width / ((double) bm.getHeight() * 1.0);
                        layoutParams.width = (int) (bm.getWidth() * range);
                        layoutParams.height = (int) (bm.getHeight() * range);
                        imageView.setLayoutParams(layoutParams);
                    }
                } else {
                    if (bm.getWidth() > width) {
                        double range = width / ((double) bm.getWidth() * 1.0);
                        layoutParams.width = (int) (bm.getWidth() * range);
                        layoutParams.height = (int) (bm.getHeight() * range);
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        double range = width / ((double) bm.getWidth() * 1.0);
                        layoutParams.width = (int) (bm.getWidth() * range);
                        layoutParams.height = (int) (bm.getHeight() * range);
                        imageView.setLayoutParams(layoutParams);
                    }
                }
                // The bitmap that is already loaded is set directly, so the cover is not fetched a
                // second time.
                imageView.setImageBitmap(bm);
            }
        });
    }
}
