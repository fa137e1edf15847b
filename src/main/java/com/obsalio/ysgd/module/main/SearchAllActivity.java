/*
 * Runs a combined search screen: a text box whose keyword is fed to three result fragments shown
 * in tabs. onCreate binds the views, wires cancel to finish, builds the pager through
 * initViewPage, and then listens for the Enter key. Enter hides the keyboard and pushes a
 * non-empty keyword to all three fragments. Switching tabs moves the pager and pushes the current
 * text to the selected fragment. The casts by index in every listener assume positions 0, 1 and 2
 * hold the search-total, live and honor fragments.
 */
package com.obsalio.ysgd.module.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.frame.tablayout.TabLayout;
import com.obsalio.ysgd.module.honor.HonorListFragment;
import com.obsalio.ysgd.module.livevideo.LiveListFragment;
import com.obsalio.ysgd.module.news.SearchTotalFragment;

public class SearchAllActivity extends MActivity {
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private FragmentPagerAdapter mAdapter;
    /**
     * Index order fixes the tab order; initViewPage must fill the array before any listener reads
     * it.
     */
    private MFragment[] mFragments = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        ButterKnife.bind(this);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViewPage();
        TextCheckUtils.addCleanIcon(getActivity(), edSearch);
        edSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so one press is handled once rather than
                // for both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchText = edSearch.getText().toString();
                    // An empty query leaves the fragments on their previous keyword instead of
                    // clearing them.
                    if (!TextUtils.isEmpty(searchText)) {
                        ((SearchTotalFragment) mFragments[0]).setKeyWord(searchText);
                        ((LiveListFragment) mFragments[1]).setKeyWord(searchText);
                        ((HonorListFragment) mFragments[2]).setKeyWord(searchText);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }

    public void initViewPage() {
        mFragments = new MFragment[3];
        // Each fragment starts with an empty keyword; the real one arrives later through
        // setKeyWord.
        mFragments[0] = SearchTotalFragment.newInstance("");

        mFragments[1] = LiveListFragment.newInstance("");
        ((LiveListFragment) mFragments[1]).setHeadRefresh(false);

        mFragments[2] = HonorListFragment.newInstance("");
        ((HonorListFragment) mFragments[2]).setHeadRefresh(false);

        mAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super can return a fragment the FragmentManager already holds instead of the one
                // created in initViewPage. Writing it back keeps every later cast and setKeyWord
                // call aimed at the attached instance.
                Object item = super.instantiateItem(container, position);
                mFragments[position] = (MFragment) item;
                // A fragment restored by the FragmentManager missed setHeadRefresh(false) above.
                if (item instanceof LiveListFragment) {
                    ((LiveListFragment) item).setHeadRefresh(false);
                }
                return item;
            }
        };
        // Keeps the tab strip's selection in step with swipes; the override only defers to the
        // parent.
        vpPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved first, so getCurrentItem below reads the tapped position. Any
                // position other than 0 and 1 falls into the honor branch.
                vpPager.setCurrentItem(tab.getPosition());
                // Unlike the Enter handler, this pushes the text even when it is empty, and only
                // to the selected fragment.
                if (vpPager.getCurrentItem() == 0) {
                    ((SearchTotalFragment) mFragments[vpPager.getCurrentItem()]).setKeyWord(edSearch.getText().toString());
                } else if (vpPager.getCurrentItem() == 1) {
                    ((LiveListFragment) mFragments[vpPager.getCurrentItem()]).setKeyWord(edSearch.getText().toString());
                } else {
                    ((HonorListFragment) mFragments[vpPager.getCurrentItem()]).setKeyWord(edSearch.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With three pages, a limit of two keeps all three fragments attached from any tab, so the
        // ones that received a keyword stay alive.
        vpPager.setOffscreenPageLimit(2);//设置预加载的页面数量
        // The listeners are already in place when the adapter is set, so the first selection is
        // tracked.
        vpPager.setAdapter(mAdapter);
        vpPager.setCurrentItem(0);
    }

    public void scrollToSearchLive() {
        // Jumps to the live tab and hands it the current text, even an empty one.
        vpPager.setCurrentItem(1);
        ((LiveListFragment) mFragments[1]).setKeyWord(edSearch.getText().toString());
    }


    public void scrollToSearchHonor() {
        // Does the same for the honor tab at index 2.
        vpPager.setCurrentItem(2);
        ((HonorListFragment) mFragments[2]).setKeyWord(edSearch.getText().toString());
    }

}
