/*
 * Shows activity listings grouped by activity type, with one tab and one ActiviseListFragment page
 * per type. onCreate binds the views, reads a preselected type id from the "type" extra and posts
 * a page-1 request for the current city with 10 rows. On success, the response's typeList drives
 * typeList, the fragments array, the pager adapter and the tabs, in that order. The pager then
 * opens on the preselected type. Tabs and pager follow each other both ways: picking a tab sets
 * the pager item, and a page change selects its tab.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ActivitiseBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.fragment.ActiviseListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用到ActiviseListFragment
 * 用到activity_acitivitise_list
 * <p/>
 * 活动列表
 */
public class ActivitiseListActivity extends MActivity {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbar_tab;

    @BindView(R.id.vp_page)
    ViewPager mViewPager;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * The success handler rebuilds types, fragments and tabs only while this is 1, and the shown
     * code only ever assigns 1.
     */
    private int pageNo = 1;

    private ActiviseListFragment[] fragments = null;
    private ArrayList<JSONObject> typeList = new ArrayList<>();//活动类型
    private ArrayList<ActivitiseBean> activityList = new ArrayList<>();

    /**
     * Type id from the "type" extra; it may be null, and then no type matches.
     */
    private String selectedType;
    /**
     * Position of the type whose id equals selectedType; it stays 0, the first page, when nothing
     * matches.
     */
    private int selectedIndex;

    public void loadActivities(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray tyJsonArray = jsonObject.optJSONArray("typeList");
                // A missing typeList is treated as empty, so the loops below do not run and no
                // fragments are created.
                if (tyJsonArray == null) tyJsonArray = new JSONArray();

                if (pageNo == 1) {
                    typeList.clear();
                    for (int i = 0; i < tyJsonArray.length(); i++) {
                        JSONObject object = tyJsonArray.optJSONObject(i);
                        // Match is by id string, e.g. selectedType "3" against type ids 1, 3, 5
                        // gives selectedIndex 1; if several ids match, the last one wins.
                        if (!TextUtils.isEmpty(selectedType) && selectedType.equals(object.optString("id")))
                            selectedIndex = i;
                        typeList.add(object);
                    }
                    JSONArray rowsJsonArray = jsonObject.optJSONArray("rows");
                    // The null check in the loop condition skips a missing rows array; rows are
                    // appended to activityList without clearing it first.
                    for (int i = 0; rowsJsonArray != null && i < rowsJsonArray.length(); i++) {
                        JSONObject object = rowsJsonArray.optJSONObject(i);
                        activityList.add(new ActivitiseBean().createBean(object));
                    }

                    // fragments is allocated only when at least one type exists; otherwise it
                    // stays null, and getCount reports 0 pages.
                    if (tyJsonArray != null && tyJsonArray.length() > 0)
                        fragments = new ActiviseListFragment[tyJsonArray.length()];

                    for (int i = 0; i < tyJsonArray.length(); i++) {
                        JSONObject object = tyJsonArray.optJSONObject(i);
                        // Each fragment gets its type id, and index i matches typeList entry i and
                        // tab i.
                        fragments[i] = ActiviseListFragment.newInstance(object.optString("id"));
                    }

                    setupViewPager();
                    setupTabs();

                    // Moving the pager here also selects the matching tab through the page change
                    // listener attached in setupViewPager.
                    mViewPager.setCurrentItem(selectedIndex);
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Called from onCreate before any data arrives; the listener only maps a tab position to the
     * same pager position, which holds because tabs and pages are built in the same order.
     */
    public void setupTabListener() {
        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

        });
    }

    public void setupViewPager() {
        pagerAdapter = new FragmentPagerAdapter(this.getFragmentManager()) {

            @Override
            public int getCount() {
                // no fragments are created when the type list is empty
                return fragments == null ? 0 : fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions never exceed getCount, so this only runs once fragments has been
                // allocated.
                return fragments[position];
            }
        };
        // TabLayoutOnPageChangeListener selects the tab at the new page position; the override
        // only calls the parent.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
    }

    public void setupTabs() {
        // With five or more types the tabs scroll; with four or fewer they share the bar width in
        // fixed mode.
        if (typeList.size() >= 5) {
            toolbar_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            toolbar_tab.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < typeList.size(); i++) {
            // Tab text comes from each type's "typename" and tabs are appended in typeList order,
            // so tab i belongs to page i.
            toolbar_tab.addTab(toolbar_tab.newTab().setText(typeList.get(i).optString("typename")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acitivitise_list);
        ButterKnife.bind(this);
        selectedType = getIntent().getStringExtra("type");

        // The title bar is a TitleFragment already placed in the layout under fr_title.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("所有活动");
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("cityName", CommentSpUtils.getLocationCity());
        params.put("rows", "10");

        // The list, tabs and pager are built only in the success callback, and the failure and
        // error callbacks do nothing.
        loadActivities(MUrl.getActiveListUrl, params);
        setupTabListener();
    }


}
