/*
 * Shows a group's profile header above two tabbed pages, using the group id from the intent extra
 * "gradeId". onCreate binds the views, wires the follow button, toolbar, tabs and app-bar offset
 * tracking, then calls setupViewPager to build two GradeActiviseFragment pages. Each page gets a
 * GetGradeRequsetListener, and when a page reports a JSON result, bindGradeInfo fills the header
 * from it. Tapping the follow label posts to MUrl.attentionLstUrl, and the label is then set from
 * the response status. Tabs and pages are kept in step by a listener in each direction.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.fragment.GradeActiviseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小组信息详情
 */
public class GroupInfoDetailActivity extends MActivity {

    @BindView(R.id.iv_grade_HeadImg)
    CircleImageView iv_grade_HeadImg;
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.iv_gradeImg)
    ImageView iv_gradeImg;
    @BindView(R.id.tv_gradeName)
    TextView tv_gradeName;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_hold)
    TextView tv_hold;
    @BindView(R.id.tv_meo)
    TextView tv_meo;
    @BindView(R.id.ll_headView)
    LinearLayout ll_headView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_addFollow)
    TextView tv_addFollow;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The adapter attached to mViewPager is the one built in setupViewPager. The earlier
     * assignment in onCreate is replaced by it.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Null until the app bar first reports an offset. After that it holds the last of the three
     * positions seen.
     */
    private CollapsingToolbarLayoutState collapseState;
    /**
     * Read from the intent in onCreate. It is passed to both pages and sent as "srcid" in the
     * follow request.
     */
    private String gradeId;


    /**
     * Null until setupViewPager fills it. Both adapters read it in getCount and getItem, so an
     * adapter must not be queried before then.
     */
    private MFragment[] fragments = null;

    /**
     * Builds the two pages and attaches a fresh adapter. It needs gradeId and mViewPager to be
     * set, which is why onCreate calls it last.
     */
    private void setupViewPager() {
        fragments = new MFragment[2];
        // The pages differ only in their second argument, 0 and 2. Each page gets its own
        // listener, and all of them feed bindGradeInfo, so the header shows whichever page's
        // result arrives last.
        fragments[0] = GradeActiviseFragment.newInstance(gradeId, 0, new GetGradeRequsetListener());
        fragments[1] = GradeActiviseFragment.newInstance(gradeId, 2, new GetGradeRequsetListener());
        // Pages restored by the fragment manager carry no listener, so they are dropped and the
        // new instances above are used instead.
        for (int i = 0; i < fragments.length; i++) {
            // FragmentPagerAdapter tags its pages "android:switcher:<viewPagerId>:<position>", so
            // this finds page 0 and page 1 left over from an earlier instance of the activity.
            Fragment old = getFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (old != null) {
                getFragmentManager().beginTransaction().remove(old).commit();
            }
        }
        // Runs the queued removals now. Otherwise the adapter would still find the old fragment
        // under its tag and reattach it instead of calling getItem for the new one.
        getFragmentManager().executePendingTransactions();
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public android.app.Fragment getItem(int i) {
                // Only called for a position that has no fragment under its tag, which the loop
                // above ensures for both positions.
                return fragments[i];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the first tab. The page-change listener added in onCreate moves the tab
        // selection to match.
        mViewPager.setCurrentItem(0);
    }


    /**
     * 请求数据的成功回调
     */
    class GetGradeRequsetListener implements GradeActiviseFragment.SuccessCode {
        /**
         * Called by a page with its result JSON. It goes straight to bindGradeInfo, so every page
         * refreshes the same header.
         */
        @Override
        public void onSuccess(JSONObject jsonObject) {
            bindGradeInfo(jsonObject);
        }
    }

    /**
     * 加关注
     *
     * @param params
     */
    public void requestFollow(String url, Map<String, String> params) {
        // The same URL and params are sent whether the user follows or unfollows. The new label
        // depends only on the response: status 1 gives "取消关注", and any other value gives "加关注",
        // including a missing status, which optInt reads as 0. The "msg" text is always shown as a
        // toast first.
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showShort(getActivity(), jsonObject.optString("msg"));
                if (jsonObject.optInt("status") == 1) {
                    tv_addFollow.setText("取消关注");
                } else {
                    tv_addFollow.setText("加关注");
                }
            }

            // On error or failure the label keeps its previous text.
            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });
    }

    /**
     * 绑定小组的相关信息
     *
     * @param info
     */
    public void bindGradeInfo(final JSONObject info) {
        // optString returns an empty string for a missing key, so an absent field leaves that text
        // view empty rather than throwing.
        tv_companyName.setText(info.optString("sponsorname"));
        // isFollow 1 shows "取消关注"; any other value, or a missing key, shows "加关注". The same label
        // is later updated by requestFollow.
        tv_addFollow.setText(info.optInt("isFollow") == 1 ? "取消关注" : "加关注");
        MImageLoaderConfig.displayImage2(info.optString("headimg"), iv_grade_HeadImg);
        // The click listener captures this response, so the preview opens the head image from the
        // most recent bindGradeInfo call. Each call replaces the previous listener.
        iv_grade_HeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> headImgList = new ArrayList<String>();
                headImgList.add(info.optString("headimg"));
                PreviewImageActivity.start(getActivity(), headImgList, 0);
            }
        });
        MImageLoaderConfig.displayImage2(info.optString("gradeImage"), iv_gradeImg);
        tv_gradeName.setText(info.optString("gradeName"));
        // Html.fromHtml renders the label, for example "已关注  12" when followcount is 12. An empty
        // count gives just the prefix.
        tv_follow.setText(Html.fromHtml("已关注  " + info.optString("followcount")));
        tv_hold.setText(Html.fromHtml("已举办  " + info.optString("activeCount")));
        // The memo is only written when it is non-empty, so an empty memo leaves the view's
        // earlier or layout text in place.
        if (!TextUtils.isEmpty(info.optString("memo")))
            tv_meo.setText(info.optString("memo"));
    }

    /**
     * 监听Tab的切换事件
     */
    public void bindTabListener() {
        // Covers tab-to-page only. Page-to-tab is handled by the TabLayoutOnPageChangeListener
        // added in onCreate, and together they keep the two in sync.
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
        setStatusBarColor(R.color.bg_color_1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_info);
        // Must come right after setContentView, because every @BindView field used below is null
        // until this call.
        ButterKnife.bind(this);
        gradeId = getIntent().getStringExtra("gradeId");
        mToolbar.setTitle("");
        // This local variable shadows the field of the same name. It is looked up inside mToolbar,
        // and the click listener is attached to that view.
        TextView tv_addFollow = (TextView) mToolbar.findViewById(R.id.tv_addFollow);
        tv_addFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                // type "1" together with srcid set to the group id form the follow request for
                // this group.
                params.put("type", "1");
                params.put("srcid", gradeId);
                requestFollow(MUrl.attentionLstUrl, params);
            }
        });
        // Must come before getSupportActionBar, which returns null until a toolbar has been set as
        // the action bar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A limit of 2 keeps both pages alive while the other one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        collapsing_toolbar_layout.setTitleEnabled(false);
        bindTabListener();
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means fully expanded, and an offset of minus the total scroll
                // range means fully collapsed. For example, with a range of 300, an offset of -300
                // gives COLLAPSED and -120 gives INTERNEDIATE.
                if (offset == 0) {
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;
                    }

                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {

                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;
                    }

                } else {
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                        }
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;

                    }
                }
            }
        });
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public android.app.Fragment getItem(int i) {
                return fragments[i];
            }
        };
        // Swiping between pages selects the matching tab.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        // Runs last, because it needs gradeId and the bound view pager set above.
        setupViewPager();
    }

    /**
     * The three app-bar positions tracked in collapseState.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

}
