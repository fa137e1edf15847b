/*
 * Shows two list pages in a swipeable pager linked both ways to a tab strip, under a title bar
 * whose button opens activity management. onCreate inflates the layout, binds the views, sets up
 * the title bar, then builds the pager and the tab listener. The pager's page listener moves the
 * tab selection and the tab listener moves the pager, so swiping and tapping stay in step. The
 * management button checks the logged-in user's certification state and either opens group info or
 * offers to go to certification.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.app.Fragment;
import android.content.DialogInterface;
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
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.main.fragment.TabHotActivitiseFragment;
import com.obsalio.ysgd.module.activitise.TabActivitiseFragment;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;

public class WonderfulActivitiesActivity extends MActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Stays null until setupViewPager fills it; the adapter's getCount and getItem read it, so the
     * adapter must not be used before then.
     */
    private MFragment[] fragments = null;//fragment的数组


    //下面两个是设置tab和viewpager联动
    private FragmentPagerAdapter pagerAdapter;//fragment的页面适配器

    private void setupViewPager() {
        // Array order fixes the page positions: position 0 is the hot-activities page and position
        // 1 the activities page, and tab positions index the same way.
        fragments = new MFragment[2];
        fragments[0] = TabHotActivitiseFragment.newInstance();
        fragments[1] = TabActivitiseFragment.newInstance();

        // The parent listener selects the tab matching each page the pager settles on; this
        // override just defers to it.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        //设置缓存数量 setOffscreenPageLimit
        viewpager.setOffscreenPageLimit(2);
        // The adapter uses the framework fragment manager because its pages are framework
        // fragments, while the title fragment is looked up through the support manager.
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                // Always 2 here, the size set at the top of setupViewPager.
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

        };
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
    }

    public void setupTabListener() {
        // Tapping a tab moves the pager; together with the page listener above this keeps tabs and
        // pages in step in both directions.
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions are 0-based, the same as the fragments array, so tab 1 shows
                // fragments[1].
                viewpager.setCurrentItem(tab.getPosition());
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
        setContentView(R.layout.activity_wonderful_activities);
        // Must follow setContentView so the views exist, and must come before setupViewPager and
        // setupTabListener, which use toolbarTab and viewpager.
        ButterKnife.bind(this);

        // The title bar is a fragment placed in the layout under fr_title; if it is missing this
        // returns null and the next line throws.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("精彩活动");
        titleFragment.setSubmitButton("活动管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-in user whose enterprise certification state is 1 goes straight to
                // group info; no user, or any other state such as 0, gets the confirm dialog.
                if (getLoginUser2() != null && getLoginUser2().getEntCerState() == 1) {
                    Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
                    startActivity(intent);
                } else {
                    DialogUtils.createConfirmDialog(getActivity(), "提示", "请先进行企业认证,是否跳转到企业认证页面", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs through the listener handed to the confirm dialog and opens the
                            // identity certification screen.
                            Intent intent = new Intent(getActivity(), IdentityInformationActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        });

        setupViewPager();
        setupTabListener();
    }
}
