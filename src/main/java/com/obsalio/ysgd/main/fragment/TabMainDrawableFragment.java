/*
 * Hosts a four-page ViewPager driven by a TabLayout under a collapsing app bar, with toolbar icons
 * for search, scan and notices plus a floating action button. onCreateView binds the views,
 * installs the click and app-bar listeners, and then builds the pager before the tab listener that
 * drives it. Two shared fields, currentPosition and appBarState, are written by the pager, tab and
 * app-bar listeners and decide whether the button shows. The button and the notice icon both check
 * getLoginUser3 and send a user with no login to the login-or-register screen.
 */
package com.obsalio.ysgd.main.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.titlebar.AppBarStateChangeListener;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.award.HonortemplateListActivity;
import com.obsalio.ysgd.module.findhonor.SearchHonorListActivity;
import com.obsalio.ysgd.module.msg.ConversationListActivity;
import com.obsalio.ysgd.module.news.NewsListFragment;
import com.obsalio.ysgd.module.pdf.PdfListFragment;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;
import com.obsalio.ysgd.module.videos.VideoListFragment;

public class TabMainDrawableFragment extends MFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run.
     */
    Unbinder unbinder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.iv_notic)
    ImageView ivNotic;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Stays null until initViewPager fills it; the adapter then overwrites each entry with the
     * instance the fragment manager actually attaches.
     */
    private MFragment[] fragments = null;
    private FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.drawer_layout)
    CoordinatorLayout drawerLayout;
    /**
     * Starts as EXPANDED and is then updated by the app-bar listener; the tab listener reads it to
     * decide on the button.
     */
    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    /**
     * Index of the selected page, 0 being the honor list page, the only page where the button can
     * show.
     */
    private int currentPosition;



    public void showAddSuccessToast(HonorRecordBean bean) {
        ToastUtils.showShort(getActivity(), "添加成功");
    }

    /**
     * Only pages 0 and 1 receive forwarded results, and only when both are present; the pdf and
     * video pages never get them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments[0] != null && fragments[1] != null) {
            fragments[0].onActivityResult(requestCode, resultCode, data);
            fragments[1].onActivityResult(requestCode, resultCode, data);
        }
    }

    public void initViewPager() {
        // The array order sets the page order: 0 honor list, 1 news, 2 pdf, 3 video.
        fragments = new MFragment[4];
        fragments[0] = TabHonorListFragment.newInstance("");
        fragments[1] = NewsListFragment.newInstance();
        fragments[2] = PdfListFragment.newInstance("");
        fragments[3] = VideoListFragment.newInstance("");

        // The base listener keeps the tab indicator in step with swipes; the override also records
        // the page and shows the button on page 0 without checking the app-bar state.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                if (position == 0) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        // A limit of 4 with only four pages keeps every page alive while swiping, so none is
        // destroyed and rebuilt.
        viewpager.setOffscreenPageLimit(4);
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int pos) {
                return fragments[pos];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The super call may return a fragment the manager restored instead of the one
                // from getItem; storing it keeps the array pointing at the live instances that
                // onActivityResult forwards to.
                MFragment fragment = (MFragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }
        };

        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
    }

    public void initTabListener() {
        // Selecting a tab moves the pager; on tab 0 the button shows only while the app bar is
        // expanded, and on other tabs the button is left as the page listener set it.
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                viewpager.setCurrentItem(tab.getPosition());

                if (tab.getPosition() == 0) {
                    if (appBarState == AppBarStateChangeListener.State.EXPANDED) {
                        fab.show();
                    } else {
                        fab.hide();
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_tab_main_drawable);
        // Binding must come before any bound field is touched below.
        unbinder = ButterKnife.bind(this, view);
        ((MActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F0640F")));

        // Expanded shows the toolbar and collapsed hides it, while other states leave it as it
        // was; e.g. page 0 with COLLAPSED hides the button, and page 0 with EXPANDED shows it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
                if (appBarState == State.EXPANDED) {
                    toolbar.setVisibility(View.VISIBLE);
                } else if (appBarState == State.COLLAPSED) {
                    toolbar.setVisibility(View.INVISIBLE);
                }
                if (currentPosition == 0 && state == State.EXPANDED) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchHonorListActivity.class);
                startActivity(intent);
            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                startActivity(intent);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null login user means no one is logged in, so the user is sent to login or
                // register instead of the template list.
                if (getLoginUser3() != null) {
                    Intent intent = new Intent(getActivity(), HonortemplateListActivity.class);
                    startActivity(intent);
                } else {
                    ((MActivity) getActivity()).startLoginOrRegisterActivity();
                }

            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawer();
            }
        });
        // The pager is created first because the tab listener calls viewpager.setCurrentItem.
        initViewPager();
        initTabListener();

        return view;
    }

    /**
     * Does nothing when no user is logged in; otherwise an unread conversation total above 0
     * selects the notice icon, and 0 selects the plain one.
     */
    public void updateNoticeIcon() {
        if (getLoginUser3() != null) {
            if (Dbmanger.getInstance().getConversationUnreadTotal() > 0) {
                ivNotic.setImageResource(R.mipmap.nav_icon_notice);
            } else {
                ivNotic.setImageResource(R.mipmap.nav_icon_no_notice);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; a second call would throw because the
        // unbinder is single-use.
        unbinder.unbind();
    }


    /**
     * Uses the same login gate as the floating action button before opening the conversation list.
     */
    @OnClick(R.id.iv_notic)
    public void onViewClicked() {
        if (getLoginUser3() == null) {
            ((MActivity) getActivity()).startLoginOrRegisterActivity();
        } else {
            startActivity(new Intent(getActivity(), ConversationListActivity.class));
        }
    }

}
