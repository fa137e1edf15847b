/*
 * Shows a pager of introductory pages, each built from a drawable, a title and a description, with
 * a row of dot indicators that follow the selected page. onCreate binds views, records that the
 * app has started and attaches the page listener. It then calls initGuidePages, which inflates the
 * pages and dots and creates the adapter; only after that can the adapter be set on the pager.
 * Only the fourth page shows a button, which opens MainActivity and closes this screen.
 * currentPage and dotViews are shared between the page listener and the rest of the activity.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends MActivity {


    @BindView(R.id.pointLayout)
    LinearLayout pointLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    ArrayList<View> pageViews = null;
    ImageView[] dotViews = null;
    ViewPagerAdapter pagerAdapter = null;
    LayoutInflater inflater = null;
    private int currentPage;
    ViewGroup pointContainer = null;
    private String[] backgroundColors    = new String[]{"#ffffff", "#ffffff", "#ffffff", "#ffffff"};
    private String[] pageTitles = new String[]{"视频","德信资讯","寻证","荣誉墙"};
    private String[] pageDescriptions = new String[]{"用影像记录您荣誉的精彩","及时获得最新最热门的资讯信息",
            "快速检索您要的荣誉证书","专属您的个人荣誉展览馆"};

    /**
     * Builds one page per drawable id. Titles, descriptions and colours are looked up by the same
     * running position, so bannerImage must hold at most four ids or the lookup at position 4
     * throws. isAutoScroll only decides whether the dot row is visible.
     */
    private void initGuidePages(int[] bannerImage,boolean isAutoScroll) {
        inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        int position = 0;
        for (final int imagePathId : bannerImage) {
            View convertView      = inflater.inflate(R.layout.adapter_guide_item, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_guide);
            ImageView clickButton = (ImageView) convertView.findViewById(R.id.btn_click);
            TextView tvContent =  (TextView)convertView.findViewById(R.id.tvContent);
            TextView tvTitle =  (TextView)convertView.findViewById(R.id.tvTitle);
            tvContent.setText(pageDescriptions[position]);
            tvTitle.setText(pageTitles[position]);
            RelativeLayout rlTop=(RelativeLayout)convertView.findViewById(R.id.rl_top);
            // Index 3 is the fourth and last page for the four images onCreate passes in, and only
            // that page gets the visible entry button.
            if (position == 3) {
                clickButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        // Finishing here takes the guide off the back stack, so Back from
                        // MainActivity does not return to it.
                        finish();
                    }
                });
                clickButton.setVisibility(View.VISIBLE);
            } else {
                clickButton.setVisibility(View.GONE);
            }
            imageView.setImageResource(imagePathId);
            rlTop.setBackgroundColor(Color.parseColor(backgroundColors[position]));
            pageViews.add(convertView);
            position = position+1;
        }
        // There is one dot per page, so dotViews.length equals the page count, and onPageSelected
        // walks both with the same index.
        dotViews = new ImageView[pageViews.size()];
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pointContainer = (ViewGroup) findViewById(R.id.pointLayout);
        if (!isAutoScroll) {
            pointContainer.setVisibility(View.GONE);
        } else {
            pointContainer.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setLayoutParams(lp);
            dotViews[i].setPadding(5,1,5,1);
            // The first dot starts highlighted to match setCurrentItem(0) in onCreate, so the
            // indicator is right before any swipe.
            if (i == 0) {
                dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_stay_xhdpi));
            } else {
                dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_xhdpi));
            }
            // Dots are appended without clearing the container, so each further call adds another
            // full set.
            pointContainer.addView(dotViews[i]);
        }
        pagerAdapter = new ViewPagerAdapter(pageViews);
    }

    /**
     * Serves the prebuilt page views directly. Each position maps to one View object, which is
     * added to or removed from the pager and also serves as the page key.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        ArrayList<View> pages = null;

        public ViewPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        /**
         * Removing by position relies on the order of pages staying as it was when the adapter was
         * built.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pages.get(arg1));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pages.get(arg1));
            return pages.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }
    }

    class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageView) {
                    if (currentPage < 6) {
                        viewPager.setCurrentItem(currentPage + 1);
                    }
                }
            }
        };

        @Override
        public void onPageSelected(int arg0) {
            // currentPage is read by the click listener below, which moves the pager one page past
            // it.
            currentPage = arg0;
            // Example: selecting page 2 gives dot 2 the highlighted drawable and dots 0, 1 and 3
            // the plain one.
            for (int i = 0; i < dotViews.length; i++) {
                if (arg0 == i) {
                    dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_stay_xhdpi));
                } else {
                    dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_xhdpi));
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        //状态栏透明
        StatusBarUtil.setTransparent(getActivity(), 0);

        // The start flag is saved as soon as the guide opens, before any page is viewed.
        CommentSpUtils.saveAppStart(true);
        viewPager.addOnPageChangeListener(new OnPageChangeListener());

        int[] bannerImage = new int[]{
                R.mipmap.guide_page_figure_1,R.mipmap.guide_page_figure_2,R.mipmap.guide_page_figure_3,R.mipmap.guide_page_figure_4};
        boolean isAutoScroll = true;

        initGuidePages(bannerImage,isAutoScroll);
        // A limit of 2 keeps pages up to two away from the current one attached, so from page 0
        // pages 1 and 2 stay alive.
        viewPager.setOffscreenPageLimit(2);
        // pagerAdapter is only non-null after initGuidePages, so this call must follow it.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }
}
