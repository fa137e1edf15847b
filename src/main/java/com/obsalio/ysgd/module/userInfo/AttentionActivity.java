/*
 * Shows a two-page "my follows" screen: a ViewPager of two fragments kept in step with a
 * TabLayout. onCreate binds the views and sets the title. It then builds the pager before
 * attaching the tab listener, so each control drives the other. Swiping updates the selected tab
 * through a page-change listener, and tapping a tab moves the pager to the same position.
 */
package com.obsalio.ysgd.module.userInfo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.module.userInfo.fragment.AttentActivitiseFragment;
import com.obsalio.ysgd.module.userInfo.fragment.AttentSponsorListFragment;

/**
 * 我的关注
 *
 */
public class AttentionActivity extends MActivity {
    /**
     * Index 0 holds AttentActivitiseFragment and index 1 holds AttentSponsorListFragment; the
     * adapter reads pages straight from this array.
     */
    private MFragment[] fragments = null;
    private FragmentPagerAdapter pagerAdapter;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public void initTabListener() {


        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, so the tabs must be in the
                // same order as the fragments array.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initViewPager() {

        //创建几个fragment
        fragments = new MFragment[2];
        fragments[0] = AttentActivitiseFragment.newInstance();
        fragments[1] = AttentSponsorListFragment.newInstance();


        //切换fragment
        //设置TabLayout---tablayout监听viewpager的滑动，添加pageChangeListener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        //适配viewpager
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                // The count equals the array length, so only positions 0 and 1 reach getItem.
                return fragments.length;
            }

            @Override
            public android.app.Fragment getItem(int position) {
                return fragments[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        // The title fragment is found through the support fragment manager, while the pages use
        // the framework manager from getFragmentManager.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("我的关注");
        // Both init calls must follow ButterKnife.bind, since they use viewPager and toolbarTab,
        // which bind assigns.
        initViewPager();
        initTabListener();

    }
}
