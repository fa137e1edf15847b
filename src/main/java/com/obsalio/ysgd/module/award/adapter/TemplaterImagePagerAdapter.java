/*
 * Pages through honor templates in a ViewPager, building a new `TemplateLinearLayout` for each
 * template page as it is created. The page object the pager tracks is the view itself, so
 * `isViewFromObject` is a plain identity check. `layouts` holds the pages that are currently
 * attached.
 */
package com.obsalio.ysgd.module.award.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.award.view.TemplateLinearLayout;

import java.util.ArrayList;

public class TemplaterImagePagerAdapter extends PagerAdapter {

    private ArrayList<HonorTemplateBean> templates;
    /**
     * Pages that have been instantiated and not yet destroyed; entries are added and removed in
     * step with the container.
     */
    private ArrayList<View> layouts;
    private MActivity activity;

    public TemplaterImagePagerAdapter(ArrayList<HonorTemplateBean> mHonorTemplateBeans, MActivity activity) {
        this.layouts = new ArrayList<>();
        this.templates = mHonorTemplateBeans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page from both the container and `layouts`, so nothing keeps a destroyed
        // page.
        container.removeView((View) object);
        layouts.remove((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HonorTemplateBean template = templates.get(position);
        // A fresh layout is built on every instantiation; pages are never reused.
        TemplateLinearLayout layout = new TemplateLinearLayout(activity,template);
        container.addView(layout);
        layouts.add(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
