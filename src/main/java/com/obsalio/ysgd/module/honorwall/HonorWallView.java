/*
 * Header for the honor wall that shows up to three honors: one large image and two smaller ones.
 * Only the MActivity constructor prepares it. That constructor inflates the layout, hides the view
 * and sizes the images from the display width. bindHonors then shows the header, sets which images
 * are visible by list size, and gives each shown image its picture and a click that opens that
 * honor's detail page.
 */
package com.obsalio.ysgd.module.honorwall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.module.honormanager.HonorManagerDetailActivity;

import java.util.ArrayList;

/**
 * 荣誉墙头部视图，展示前三项荣誉
 *
 */
public class HonorWallView extends LinearLayout {
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    LinearLayout marginLayout;
    /**
     * Used for inflation, for the display width and for starting the detail page; only the
     * MActivity constructor sets it.
     */
    private MActivity activity;

    /**
     * This and the next constructor do not call initViews, so the image fields and activity stay
     * null.
     */
    public HonorWallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorWallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HonorWallView(MActivity context) {
        super(context);
        activity = context;
        initViews();
    }

    public void initViews() {
        // Inflates the layout with this view as the parent, so the findViewById calls below search
        // the inflated children.
        inflate(activity, R.layout.headview_honor_wall, this);

        // Hidden until bindHonors, so no empty header shows while the request is pending.
        setVisibility(View.GONE);

        // Content width is the display width minus 20dp.
        int contentWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(getContext(), 20);

        firstImage = (ImageView) findViewById(R.id.ivOne);
        secondImage = (ImageView) findViewById(R.id.ivTwo);
        marginLayout = (LinearLayout) findViewById(R.id.llmargin);
        thirdImage = (ImageView) findViewById(R.id.ivThree);


        ViewGroup.LayoutParams layoutParams = firstImage.getLayoutParams();
        DensityUtil.dip2px(getContext(), 20);
        // Example: a 1080-pixel display with dip2px giving 60, 12, 6 and 9 pixels for 20, 4, 2 and
        // 3dp gives contentWidth 1020 and width 680 - 60 - 24 = 596.
        int width = contentWidth * 2 / 3 - DensityUtil.dip2px(getContext(), 20) - DensityUtil.dip2px(getContext(), 4) * 2;
        // The large image is a square of width + 4dp; in the example above that is 608 pixels.
        layoutParams.height = layoutParams.width = width + DensityUtil.dip2px(getContext(), 4);
        firstImage.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LayoutParams) marginLayout.getLayoutParams();
        // A 22dp top margin (20dp + 2dp) pushes the small-image column down.
        layoutParams1.setMargins(0, DensityUtil.dip2px(getContext(), 20) + DensityUtil.dip2px(getContext(), 2), 0, 0);
        marginLayout.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = secondImage.getLayoutParams();
        // In the example above: 596 / 2 - 48 + 9 = 259 pixels. The third image uses the same size.
        int width2 = width / 2 - DensityUtil.dip2px(getContext(), 4) * 4 + DensityUtil.dip2px(getContext(), 3);
        layoutParams2.height = layoutParams2.width = width2;
        secondImage.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = thirdImage.getLayoutParams();
        layoutParams3.height = layoutParams3.width = width2;
        thirdImage.setLayoutParams(layoutParams3);
    }

    /**
     * Only sizes 1 to 3 change which images are visible. An empty list still shows the header but
     * leaves each image's visibility and picture as they were.
     */
    public void bindHonors(ArrayList<HonorRecordBean> topHonorList) {
        setVisibility(View.VISIBLE);
        if (topHonorList.size() == 1) {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);

        } else if (topHonorList.size() == 2) {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.VISIBLE);
            thirdImage.setVisibility(View.GONE);


        } else if (topHonorList.size() == 3) {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.VISIBLE);
            thirdImage.setVisibility(View.VISIBLE);

        }
        // The index picks the slot, and the loop stops after the third slot, so entries beyond
        // three are never bound.
        for (int i = 0; i < topHonorList.size(); i++) {
            if (i == 0) {
                firstImage.setOnClickListener(new HonorClick(topHonorList.get(0)));
                ImageLoadBuilder.displaySmallImage(topHonorList.get(0).getImagekey(), firstImage);
            } else if (i == 1) {
                secondImage.setOnClickListener(new HonorClick(topHonorList.get(1)));
                ImageLoadBuilder.displaySmallImage(topHonorList.get(1).getImagekey(), secondImage);

            } else if (i == 2) {
                thirdImage.setOnClickListener(new HonorClick(topHonorList.get(2)));
                ImageLoadBuilder.displaySmallImage(topHonorList.get(2).getImagekey(), thirdImage);
                break;
            }
        }
    }

    /**
     * Keeps the honor it was bound with and reads its id only when clicked, opening the detail
     * page through activity.
     */
    class HonorClick implements OnClickListener {
        private HonorRecordBean honorRecordBean;

        public HonorClick(HonorRecordBean honorRecordBean) {

            this.honorRecordBean = honorRecordBean;
        }

        @Override
        public void onClick(View v) {

            HonorManagerDetailActivity.start(activity, honorRecordBean.getId());

        }
    }

}
