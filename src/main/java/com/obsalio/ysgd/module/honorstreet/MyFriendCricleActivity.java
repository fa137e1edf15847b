/*
 * Shows a screen titled "德友圈": after binding, it finds the title fragment in the fr_title slot of
 * its layout and sets that fragment's text, with no other logic.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

//我的德友圈
public class MyFriendCricleActivity extends MActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_cricle);
        ButterKnife.bind(this);
        TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitle2("德友圈");
    }
}
