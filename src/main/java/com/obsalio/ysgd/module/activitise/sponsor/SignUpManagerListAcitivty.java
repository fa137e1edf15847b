/*
 * Shows the sign-ups for one recruitment as three tabbed lists. onCreate binds views, sets the
 * title and reads the recruitment id from the "id" extra. setupViewPager then builds three list
 * fragments for that id and makes page swipes move the tab indicator, while setupTabListener makes
 * tab taps move the pager. The id must be read before setupViewPager runs, because each fragment
 * copies it when created.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.app.Fragment;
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

//招募管理报名列表
public class SignUpManagerListAcitivty extends MActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbar_tab; //滚动索引
    @BindView(R.id.view_pager)
    ViewPager mViewPager;   //放滚动Fragment

    private MFragment[] fragments = null;
    private FragmentPagerAdapter pagerAdapter;
    private String signUpId; //招募编号

    private void setupViewPager() {
        // The array order fixes the type each page shows: position 0 shows type 2, position 1
        // shows type 1 and position 2 shows type 3.
        fragments = new MFragment[3];
        fragments[0] = SignUpManagerListFragment.newInstance(2,signUpId);
        fragments[1] = SignUpManagerListFragment.newInstance(1,signUpId);
        fragments[2] = SignUpManagerListFragment.newInstance(3,signUpId);

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        // getItem returns these MFragments as android.app.Fragment, so the pages live in the
        // platform fragment manager, not in the support manager that holds the title fragment.
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                // The adapter always hands back the same three instances built above instead of
                // creating new ones per position.
                return fragments.length;
            }
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 设置滚动TAB，监听TAB点击
     */
    public void setupTabListener() {
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap selects the page at the same position; with the page-change listener
                // this keeps tabs and pages in step both ways.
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
        setContentView(R.layout.activity_sign_up_manager_list);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("报名管理");
        signUpId = getIntent().getStringExtra("id");
        // signUpId has to be set before this call, since the fragments take it as an argument.
        setupViewPager(); //设置显示数据的fragment
        setupTabListener();
    }
}
