/*
 * Tells the user that creating or editing an activity has moved to the desktop browser. It sets
 * the title and the notice from the boolean "isEdit" extra.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

public class AddActivitiseTipActivity extends MActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activitise_tip);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        // A missing extra defaults to false, so the screen then shows the create wording.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            titleFragment.setTitle2("活动修改");
            tvTips.setText("活动修改功能已迁移到电脑端\n请在浏览器内打开上述网址进行");
        } else {
            titleFragment.setTitle2("创建活动");
            tvTips.setText("创建活动功能已迁移到电脑端\n请在浏览器内打开上述网址进行");
        }
    }
}
