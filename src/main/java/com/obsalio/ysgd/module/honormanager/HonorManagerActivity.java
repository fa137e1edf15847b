/*
 * Shows two HonorManagerFragment pages, built with arguments 0 and 1, in a view pager kept in step
 * with a tab strip, under a title bar whose button opens SendHonorRecordActivity. start stores the
 * wanted tab in the "type" extra, and onCreate reads it back once the pager is built. onCreate
 * must bind the views before initTabListener and initViewPager run, since both use the bound
 * fields.
 */
package com.obsalio.ysgd.module.honormanager;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

public class HonorManagerActivity extends MActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MFragment[] fragments = null;
    private FragmentPagerAdapter pagerAdapter;


    /**
     * Pass 1 to open on the second page; any other value opens on the first.
     */
    public static void start(MActivity activity, int tab) {
        Intent intent = new Intent(activity, HonorManagerActivity.class);
        intent.putExtra("type", tab);
        activity.startActivity(intent);
    }

    public void initTabListener() {
        // Tapping a tab moves the pager, and the page-change listener added in initViewPager moves
        // the tab indicator when the user swipes, so each follows the other.
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        // Both pages are created up front and the adapter serves them from this array, so getItem
        // expects position 0 or 1.
        fragments = new MFragment[2];
        fragments[0] = HonorManagerFragment.newInstance(0);
        fragments[1] = HonorManagerFragment.newInstance(1);

        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });

        // A limit of 3 covers both pages, so neither fragment is dropped while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_manager_list);
        ButterKnife.bind(this);
        // The shared layout also holds the other version's title bar (a platform fragment): it stays hidden here.
        getFragmentManager().findFragmentById(R.id.fr_title).getView().setVisibility(View.GONE);
        // The sort screen's list (inside its empty view) is not part of this screen either.
        findViewById(R.id.llEmptyView).setVisibility(View.GONE);

        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("荣誉管理");

        // Defaults to 0 when the extra is missing.
        int tab = getIntent().getIntExtra("type", 0);
        titleFragment.setSubmitButton("发奖记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SendHonorRecordActivity.class);
                startActivity(intent);
            }
        });

        initTabListener();
        initViewPager();
        // Runs after setAdapter, once the pager has pages to select; any value other than 1 stays
        // on page 0.
        if (tab == 1){
            viewPager.setCurrentItem(1);
        }
    }


}
