/*
 * Screen offering three ways to start following someone: a search row, a popup anchored to the
 * code button, and a scanner. onCreate sets the layout, binds the views, titles the title
 * fragment, then attaches the click listeners. The listeners dereference the bound fields, so
 * initListeners must run after ButterKnife.bind.
 */
package com.obsalio.ysgd.module.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.popupwindow.RdCodePopupWindow;
import com.obsalio.ysgd.module.attention.SearchNewAttentionActivity;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;

public class AddFriendActivity extends MActivity{

    @BindView(R.id.ll_serach)
    LinearLayout ll_serach;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.tv_faceAdd)
    TextView tv_faceAdd;

    private void initListeners() {
        ll_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SearchNewAttentionActivity.class);
                // Passes 1 under the key "type"; in SearchFriendActivity the same key with a value
                // other than 0 selects remote search.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup, anchored to tv_getCode, is built on every click.
                new RdCodePopupWindow(getActivity(),tv_getCode).show();
            }
        });

        tv_faceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ScannerActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);

        // The fragment is looked up in the layout just set, so this must follow setContentView;
        // the cast assumes fr_title holds a TitleFragment.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("添加关注");
        initListeners();
    }
}
