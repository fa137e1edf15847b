/*
 * Shows the details of one group activity by hosting a DescribeFragment for the id passed to
 * start(). The title bar fragment comes from the layout through the support fragment manager. The
 * content fragment is added to the ll_content container through the framework FragmentManager in
 * onCreate.
 */
package com.obsalio.ysgd.module.msg;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.module.activitise.participant.fragment.DescribeFragment;

public class GroupActivityDetailActivity extends MActivity {

    /**
     * Launch through this method so the id is stored under the "activitiseId" extra that onCreate
     * reads.
     */
    public static void start(MActivity activity,String activitiseId){
        Intent intent = new Intent(activity,GroupActivityDetailActivity.class);
        intent.putExtra("activitiseId",activitiseId);
        activity.startActivity(intent);
    }

    private TitleFragment titleFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_activity_detail);
        titleFragment = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("活动详情");
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String activitiseId = getIntent().getStringExtra("activitiseId");
        DescribeFragment fragment = DescribeFragment.newInstance(activitiseId);
        transaction.add(R.id.ll_content,fragment);
        transaction.commit();
    }
}
