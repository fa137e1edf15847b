/*
 * Binds honor records to rows of a street-style feed. Each row shows an avatar, nickname, time
 * text, an optional picture, like and comment counts and the story text. `MRecylerBaseAdapter`
 * owns the list and the row and empty-result layouts, and calls `convert` once per bound row.
 * Every branch sets or clears its view, so a recycled row never keeps data from an earlier record.
 */
package com.obsalio.ysgd.module.award.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;

import java.util.List;

public class HonorStreetAdapter extends MRecylerBaseAdapter<HonorRecordBean> {

    /**
     * The same list that is passed to the base adapter, kept here as well.
     */
    private List<HonorRecordBean> honorRecords;
    private MActivity activity;

    /**
     * Uses `empty_result_view` as the layout shown when there is no data; the second constructor
     * lets the caller pick that layout.
     */
    public HonorStreetAdapter(MActivity activity, List<HonorRecordBean> data) {
        super(activity, data, R.layout.adpater_honor_street, R.layout.empty_result_view);
        honorRecords = data;
        this.activity = activity;
    }

    public HonorStreetAdapter(MActivity activity, List<HonorRecordBean> honorRecords, int emptyResId) {
        super(activity, honorRecords, R.layout.adpater_honor_street, emptyResId);
        this.honorRecords = honorRecords;
        this.activity = activity;
    }

    @Override
    public void convert(MRecylerViewHolder holder, HonorRecordBean item, int position) {
        ImageView headImg = (ImageView) holder.getView(R.id.iv_headImg);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        final ImageView tvPic = (ImageView) holder.getView(R.id.ivPic);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvHonorCount = (TextView) holder.getView(R.id.tvZan);
        // Shows the counts as one line, e.g. 3 likes and 5 comments give "赞3 · 评论5".
        tvHonorCount.setText("赞" + item.getZantimes() + " · 评论" + item.getRecordtimes());
        if (!TextUtils.isEmpty(item.getHeadimg())) {
            ImageLoadBuilder.displayHeadImage(item.getHeadimg(), headImg);
        } else {
            // With no avatar key, any pending load for this recycled ImageView is cancelled so a
            // late result cannot overwrite the default image.
            ImageLoader.getInstance().cancelDisplayTask(headImg);
            headImg.setImageResource(R.drawable.ys_image);
        }
        if (!TextUtils.isEmpty(item.getImagekey())) {
            // FIT_XY is set before loading starts, and is only replaced once the bitmap's shape is
            // known.
            tvPic.setScaleType(ImageView.ScaleType.FIT_XY);
            MImageLoaderConfig.displayImage(item.getImagekey(),
                    tvPic, R.drawable.shape_corner_gray_block_gray_bg, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Picks the scale type from the loaded bitmap. An 800x600 landscape
                            // image is stretched with FIT_XY, while a 600x800 portrait or a square
                            // image falls back to CENTER_CROP so it is not squashed.
                            if (loadedImage != null) {
                                if (loadedImage.getWidth() > loadedImage.getHeight()) {
                                    tvPic.setScaleType(ImageView.ScaleType.FIT_XY);
                                } else {
                                    tvPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        } else {
            // No image key: any pending load is cancelled and the picture is left empty, so the
            // previous record's picture does not stay visible.
            ImageLoader.getInstance().cancelDisplayTask(tvPic);
            tvPic.setImageDrawable(null);
        }
        tvName.setText(item.getNickname());
        tvDate.setText(item.getIntervalTime());
        // An empty story shows a fixed placeholder line in light grey; a real story is drawn in
        // the darker text colour.
        if (TextUtils.isEmpty(item.getHonorStory())) {
            tvContent.setText("场景很动人，但还没有留下任何故事...");
            tvContent.setTextColor(Color.parseColor("#FFBDBDBD"));
        } else {
            tvContent.setText(item.getHonorStory());
            tvContent.setTextColor(Color.parseColor("#DD394659"));
        }
    }
}
