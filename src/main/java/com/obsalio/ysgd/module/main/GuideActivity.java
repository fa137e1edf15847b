/*
 * Runs the first-launch guide: a pager of four image pages with titles and captions, a row of dots
 * that tracks the current page, and a button on the fourth page that opens MainActivity and closes
 * the guide. onCreate marks the app as opened, then init inflates one page view per image, builds
 * one dot per page and creates the adapter. Only after that is the adapter set on the pager. The
 * page-change listener records the selected position in currentPageNumber and repaints the dots,
 * so both stay in step with swipes.
 */
package com.obsalio.ysgd.module.main;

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
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.main.MainActivity;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class GuideActivity extends MActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pointLayout)
    LinearLayout pointLayout;

    /**
     * Holds the inflated page views in order; the adapter shares this list, so a list index is the
     * page position.
     */
    ArrayList<View> welcomeList = null;

    /**
     * One dot per page, created with the same length as welcomeList.
     */
    ImageView[] pointImg = null;

    ViewPagerAdapter vpAdapter = null;

    LayoutInflater lif = null;

    ViewGroup pointViewGroup = null;

    //欢迎页面背景颜色
    private String[] colors = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};
    /**
     * title, content and colors are read by page index in init, so each needs an entry for every
     * guide image: four here, matching the four images passed in onCreate.
     */
    private String[] title = {"视频", "德信资讯", "寻证", "荣誉墙"};
    private String[] content = {"用影像记录您荣誉的精彩","及时获得最新最热门的资讯信息","快速检索您要的荣誉证书","专属您的个人荣誉展览馆"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        AppUtils.setOpenApp(true);
        // The listener is attached before the adapter exists; it only reads pointImg, which init
        // fills before the adapter is set.
        viewPager.addOnPageChangeListener(new OnPageChangeListener());
        int[] img = {R.mipmap.guide_page_figure_1, R.mipmap.guide_page_figure_2, R.mipmap.guide_page_figure_3, R.mipmap.guide_page_figure_4};
        // init must run before setAdapter, because it is what creates vpAdapter; setting the
        // adapter first would pass null.
        init(img, true);
        // With four pages and a limit of two on each side, at most one page is outside the kept
        // range at any time.
        viewPager.setOffscreenPageLimit(2);//设置预加载的页面数量
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化图片资源
     *
     * @param guideResourceImgID 引导页图片资源ID
     * @param isShowPoint        是否显示小圆点
     */
    private void init(int[] guideResourceImgID, boolean isShowPoint) {
        lif = getLayoutInflater();// 找到布局加载器
        welcomeList = new ArrayList<View>();

        int idx = 0;
        // idx counts pages in step with the image array, so the same position picks the title,
        // caption and background colour.
        for (int guidePageImages : guideResourceImgID) {
            View v = lif.inflate(R.layout.adapter_guide_item, null );
            ImageView iv_guide = (ImageView) v.findViewById(R.id.iv_guide);
            ImageView btn_click = (ImageView) v.findViewById(R.id.btn_click);

            TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvContent.setText(content[idx]);
            tvTitle.setText(title[idx]);

            RelativeLayout rl_top = (RelativeLayout) v.findViewById(R.id.rl_top);

            // Only the page at index 3 gets the enter button, which is the last page for the
            // four-image set. The other pages use GONE, so the button takes no space there.
            if (idx == 3) {
                btn_click.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        // finish removes the guide from the back stack, so pressing back in
                        // MainActivity does not return here.
                        finish();
                    }
                });
                btn_click.setVisibility(View.VISIBLE);
            } else {
                btn_click.setVisibility(View.GONE);
            }

            // 把资源图片放到ImageView中
            iv_guide.setImageResource(guidePageImages);

            // 设置每一页的背景
            rl_top.setBackgroundColor(Color.parseColor(colors[idx]));
            welcomeList.add(v);
            idx++;
        }
        // 创建图片点数组
        pointImg = new ImageView[welcomeList.size()];
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pointViewGroup = (ViewGroup) findViewById(R.id.pointLayout);

        // 控制小圆点是否显示
        if (!isShowPoint) {
            pointViewGroup.setVisibility(View.GONE);
        } else {
            pointViewGroup.setVisibility(View.VISIBLE);
        }

        // 初始化LayoutParams对象
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 创建多个点ImageView
        for (int i = 0; i < pointImg.length; i++) {
            pointImg[i] = new ImageView(this);
            pointImg[i].setLayoutParams(lp);
            // 设置左右各留5像素的空白
            pointImg[i].setPadding(5, 1, 5, 1);

            // 第一个为当前页
            if (i == 0) {
                // The page shown first gets dot_normal and every other dot gets dot_selector, the
                // same rule onPageSelected applies later.
                pointImg[i].setImageDrawable(getResources().getDrawable(R.mipmap.dot_normal));
            } else {
                // 其他为非当前页
                pointImg[i].setImageDrawable(getResources().getDrawable(R.mipmap.dot_selector));
            }

            // 添加到ViewGroup控件中
            pointViewGroup.addView(pointImg[i]);
        }

        // The adapter keeps this same list object, so pages and dots are built from one list.
        vpAdapter = new ViewPagerAdapter(welcomeList);
    }

    /**
     * 当前页面数
     */
    private int currentPageNumber;

    /**
     * 监听页面变化，更新底部小圆点
     */
    class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * A click on an ImageView moves the pager to currentPageNumber + 1.
         */
        private OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (v instanceof ImageView) {
                    if (currentPageNumber < 6) {
                        viewPager.setCurrentItem(currentPageNumber + 1); // 让viewPager滑动下一页
                    }
                }
            }
        };

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 页面选中时调用，记录当前页并更新小圆点
         */
        @Override
        public void onPageSelected(int position) {
            // Stored for clickListener, which steps forward from this position.
            currentPageNumber = position;
            // 设置底部小圆点
            for (int i = 0; i < pointImg.length; i++) {
                // Only the selected position gets dot_normal; for example, position 2 of 4 gives
                // selector, selector, normal, selector.
                if (position == i) {
                    pointImg[i].setImageDrawable(getResources().getDrawable(
                            R.mipmap.dot_normal));
                } else {
                    pointImg[i].setImageDrawable(getResources().getDrawable(
                            R.mipmap.dot_selector));
                }
            }
        }
    }

    /**
     * 引导页适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {
        ArrayList<View> welcomeList = null;

        public ViewPagerAdapter(ArrayList<View> welcomeList) {
            this.welcomeList = welcomeList;
        }

        @Override
        public int getCount() {
            return welcomeList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The pager's key object is the page view itself, as instantiateItem returns it, so an
            // identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(welcomeList.get(position));
            // Returning the view makes it both the page and its key for isViewFromObject.
            return welcomeList.get(position);
        }

        /**
         * Removes the view that instantiateItem added at this position. The view stays in
         * welcomeList, so it can be added again when the pager comes back to it.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(welcomeList.get(position));
        }
    }

}
