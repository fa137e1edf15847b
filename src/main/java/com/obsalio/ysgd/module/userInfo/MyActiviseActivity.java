/*
 * Shows four pages of MyActiviseFragment, created with arguments 0 to 3, in a ViewPager linked
 * both ways with a TabLayout, plus an overflow menu in the title bar. onCreate binds the views and
 * sets up the title and menu button. It then builds the pager before adding the tab listener. The
 * menu item titled "活动荣誉" opens MyHonorListActivity with H5Config.honorCourseUrl; any other item
 * opens ReceiveHonorActivity.
 */
package com.obsalio.ysgd.module.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.module.award.MyHonorListActivity;
import com.obsalio.ysgd.module.award.ReceiveHonorActivity;
import com.obsalio.ysgd.module.userInfo.fragment.MyActiviseFragment;

public class MyActiviseActivity extends MActivity {
    @BindView(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index i holds MyActiviseFragment.newInstance(i) for i from 0 to 3; the adapter takes its
     * count and pages straight from this array.
     */
    private MFragment[] fragments = null;
    private FragmentPagerAdapter pagerAdapter;

    private void initViewPager() {
        //创建几个fragment
        fragments = new MFragment[4];
        fragments[0] = MyActiviseFragment.newInstance(0);
        fragments[1] = MyActiviseFragment.newInstance(1);
        fragments[2] = MyActiviseFragment.newInstance(2);
        fragments[3] = MyActiviseFragment.newInstance(3);

        //切换fragment
        //设置TabLayout---tablayout监听viewpager的滑动，添加pageChangeListener
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        //保留所有页面，切换时不重新创建
        mViewPager.setOffscreenPageLimit(4);
        //适配viewpager
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public android.app.Fragment getItem(int position) {
                return fragments[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    public void initTabListener() {


        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used as the page index, so tabs must follow the fragment
                // order 0 to 3.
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
        setContentView(R.layout.activity_my_activise);
        ButterKnife.bind(this);


        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("我的活动");
        titleFragment.showHelp(R.drawable.ic_more_vert_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is anchored to the parent of the clicked view rather than to the icon
                // itself.
                PopupMenu popMenu = new PopupMenu(getActivity(), (View) view.getParent());
                popMenu.getMenuInflater().inflate(R.menu.my_activitise, popMenu.getMenu());

                popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are told apart by their title text, so changing that title in the
                        // menu resource sends the item to the else branch.
                        if (item.getTitle().toString().equals("活动荣誉")) {
                            MyHonorListActivity.launch(getActivity(), "", H5Config.honorCourseUrl, true);

                        } else {
                            Intent intent = new Intent(getActivity(),ReceiveHonorActivity.class);
                            startActivity(intent);
                        }
                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
                popMenu.show();

            }
        });


        // initViewPager must follow ButterKnife.bind, because it uses mViewPager and toolbar_tab,
        // which bind assigns.
        initViewPager();
        initTabListener();
    }
}
