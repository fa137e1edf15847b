/*
 * Lists the sponsor's activities in two tabs, each an ActiviseManagerFragment created with index 0
 * or 1, shown in a ViewPager kept in sync with a TabLayout in both directions. onCreate binds the
 * views, then initViewPager builds the fragments and adapter, and initTabListener makes tab taps
 * move the pager. The activity also registers for ACTION_REFRESH through createIntentFilter;
 * onOtherBroadcast reloads both fragments when that action arrives.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.module.activitise.sponsor.fragment.ActiviseManagerFragment;

public class ActiviseManagerListActivity extends MActivity {
    /**
     * Sent as a local broadcast by ActiviseManagerActivity after a successful delete.
     */
    public static final String ACTION_REFRESH="Action_Refresh_ActiviseManager";
    @BindView(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private MFragment[] fragments =null;
    private FragmentPagerAdapter pagerAdapter;
    private void initViewPager(){
        fragments=new MFragment[2];
        fragments[0] =  ActiviseManagerFragment.newInstance(0);
        fragments[1] =  ActiviseManagerFragment.newInstance(1);
        // Swiping pages moves the tab selection; initTabListener handles the opposite direction.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount()
            {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            // FragmentPagerAdapter may hand back a fragment already held by the FragmentManager
            // instead of calling getItem. Writing it back keeps the array pointing at the fragment
            // actually on screen, so a refresh reaches the live fragment.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                fragments[position] = (MFragment) super.instantiateItem(container, position);
                return fragments[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        // Relies on fragments having been filled by initViewPager in onCreate; both tabs reload
        // with loadPage(true).
        if(ACTION_REFRESH.equals(intent.getAction())){
            ((ActiviseManagerFragment)fragments[0]).loadPage(true);
            ((ActiviseManagerFragment)fragments[1]).loadPage(true);
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter filter=new IntentFilter();
        filter.addAction(ACTION_REFRESH);
        return filter;
    }

    public void initTabListener(){
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_manager_list);
        ButterKnife.bind(this);
        ((TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title)).setTitle2("活动管理");
        // Both setup calls come after ButterKnife.bind because they use toolbar_tab and
        // mViewPager.
        initViewPager();
        initTabListener();
    }
}
