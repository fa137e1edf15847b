/*
 * Shows two CompanyFragment pages in a ViewPager under a tab strip and keeps the two in step: a
 * tab click moves the pager, and a swipe selects the matching tab, with currentPosition following
 * the latest page. onCreate binds the views before initView, since initView uses vpPage and
 * tvTable directly. Activity results are handed on to the fragment currently on screen.
 */
package com.obsalio.ysgd.module.certification;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.titlebar.TitleTabView;

/**
 * 身份认证基本信息
 */
public class IdentityInformationActivity extends MActivity {


    @BindView(R.id.vp_page)
    ViewPager vpPage;

    @BindView(R.id.tvTable)
    TitleTabView tvTable;

    private FragmentPagerAdapter pagerAdapter;

    private int currentPosition = 0;

    /**
     * Filled once in initView with arguments 0 and 1; the adapter's count and items come straight
     * from this array, so its length is the page count.
     */
    CompanyFragment[] fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identitiy_information);
        ButterKnife.bind(this);
        ((TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title)).setTitle2(
                "认证"
        );
        initView();
    }
    public void initView(){

        tvTable.setOnTabClickListener(new TitleTabView.OnTabClickListener() {

            @Override
            public void onTabClick(int position, String name) {
                currentPosition = position;
                vpPage.setCurrentItem(currentPosition);
            }
        });

        fragments = new CompanyFragment[2];
        fragments[0] = CompanyFragment.newInstance(0);
        fragments[1] = CompanyFragment.newInstance(1);

        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            public Fragment getItem(int position) {
                return fragments[position];
            }
        };

        vpPage.setAdapter(pagerAdapter);
        vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tvTable.selectTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpPage.setCurrentItem(0);
        // With only two pages, a limit of 3 keeps both pages' views attached, so switching tabs
        // does not rebuild either one.
        vpPage.setOffscreenPageLimit(3);
    }


    // 将结果转发给当前页的fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the pager instead of relying on currentPosition, so the fragment that gets the
        // result is the one actually showing.
        currentPosition = vpPage.getCurrentItem();
        // Between startUpdate and finishUpdate, instantiateItem returns the fragment the adapter
        // already holds for that position; e.g. with page 1 showing, the fragment made by
        // newInstance(1) receives requestCode, resultCode and data.
        pagerAdapter.startUpdate(vpPage);
        Fragment current = (Fragment) pagerAdapter.instantiateItem(vpPage, currentPosition);
        pagerAdapter.finishUpdate(vpPage);
        current.onActivityResult(requestCode, resultCode, data);
    }

}
