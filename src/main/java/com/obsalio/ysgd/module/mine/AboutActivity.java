/*
 * Shows the about screen with a title bar and a collapsed text block. Tapping tvShowAll hides that
 * link and lets the text expand, and tapping lvCompain opens ComplainActivity.
 */
package com.obsalio.ysgd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.view.LineItemView;

public class AboutActivity extends MActivity {

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvShowAll)
    TextView tvShowAll;

    @BindView(R.id.lvCompain)
    LineItemView lvCompain;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because binding looks the ids up in the layout just
        // inflated.
        ButterKnife.bind(this);

        // The cast assumes the layout's fr_title fragment is a TitleFragment. If it is missing,
        // the next line fails on null.
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("关于我们");
    }

    @OnClick({R.id.tvShowAll,R.id.lvCompain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvShowAll:
                tvShowAll.setVisibility(View.GONE);
                // A limit of 100 lines is treated as showing the whole text. Anything longer stays
                // cut off.
                tvContent.setMaxLines(100);
                break;
            case R.id.lvCompain:
                Intent intent=new Intent(getActivity(),ComplainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
