/*
 * Opens the honor list screen: it shows a layout whose title bar gets fixed text, and a static
 * helper starts it with a user id in the launching intent.
 */
package com.obsalio.ysgd.module.honor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

public class HonorListActivity extends MActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding and before looking up the title fragment, because
        // both search the inflated views.
        setContentView(R.layout.activity_honor_list);
        ButterKnife.bind(this);
        // The title bar comes from the platform fragment manager, so it must be a platform
        // fragment placed under this id in the layout.
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(
                R.id.fr_title);
        fr_title.setTitleText("荣誉列表");
    }


    /**
     * Only the extra is set here; HonorListFragment reads this "userId" from its hosting
     * activity's intent when its view is created.
     */
    public static void getIntance(MActivity mActivity, String userId) {
        Intent intent = new Intent(mActivity, HonorListActivity.class);
        intent.putExtra("userId", userId);
        mActivity.startActivity(intent);
    }
}
