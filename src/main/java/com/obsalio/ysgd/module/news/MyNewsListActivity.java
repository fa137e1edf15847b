/*
 * Shows a screen with a fixed title and starts itself through two static helpers. The helpers put
 * a userId extra on the Intent, and one also puts an isNeedAttent flag. NewsFragment reads these
 * same extra names from its host activity's Intent when it has no arguments.
 */
package com.obsalio.ysgd.module.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

public class MyNewsListActivity extends MActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news_list);
        // The layout must declare the title fragment under fr_title, because the lookup result is
        // used without a null check.
        TitleFragment title=(TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        title.setTitleText("全部动态");
    }

    public static void getInstance(MActivity mActivity, String userId) {
        Intent intent=new Intent(mActivity,MyNewsListActivity.class);
        intent.putExtra("userId",userId);
        mActivity.startActivity(intent);
    }

    /**
     * The boolean is stored under the isNeedAttent key, which NewsFragment reads into its
     * hideAttent field. The other overload leaves the key absent, so that field falls back to
     * false.
     */
    public static void getInstance(MActivity mActivity, String userId, boolean hideAttent) {
        Intent intent=new Intent(mActivity,MyNewsListActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("isNeedAttent", hideAttent);
        mActivity.startActivity(intent);
    }
}
