/*
 * Builds its screen in code rather than from a layout: a ViewPager of LoginFragment pages with a
 * design-library TabLayout above it, which takes its tab titles from the adapter's getPageTitle.
 */
package com.obsalio.ysgd.module.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.main.fragment.LoginFragment;

import java.util.HashMap;

/**
 * 登录：LOGIN_DEFAULT 验证码登录、邮箱登录两页；LOGIN_AUTHOR 第三方授权后绑定手机号（intent 的 "map" 为第三方资料）
 */
public class LoginActivity extends MActivity {
    public static final int LOGIN_DEFAULT = 0;
    public static final int LOGIN_AUTHOR = 1;

    /**
     * HashMap is Serializable, so the third-party data travels as an intent extra.
     */
    public static void getInstance(MActivity activity, int mode, HashMap<String, String> map) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("map", map);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any mode other than LOGIN_AUTHOR, including a missing extra, shows the two default
        // pages.
        final boolean author = getIntent().getIntExtra("mode", LOGIN_DEFAULT) == LOGIN_AUTHOR;
        ViewPager vpPager = new ViewPager(this);
        // FragmentPagerAdapter places its fragments by the pager's id, so a pager created in code
        // needs one.
        vpPager.setId(R.id.vpPager);
        vpPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return author ? 1 : 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Page 0 passes 0 and page 1 passes 2 to LoginFragment; the single author page
                // passes 1.
                return LoginFragment.newInstance(author ? 1 : position * 2);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return author ? "绑定手机号" : position == 0 ? "验证码登录" : "邮箱登录";
            }
        });
        TabLayout tabLayout = new TabLayout(this);
        // Creates one tab per page from getPageTitle and keeps the tabs in step with the pager.
        tabLayout.setupWithViewPager(vpPager);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(tabLayout);
        // Height 0 with weight 1 lets the pager fill whatever space the tabs leave.
        layout.addView(vpPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }
}
