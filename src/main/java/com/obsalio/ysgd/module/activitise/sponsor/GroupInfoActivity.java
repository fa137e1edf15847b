/*
 * Shows the current sponsor's profile and links to editing, code scanning, ticket checking and
 * activity management. onCreate sets the title, adds a header action that opens
 * AddActivitiseTipActivity, and loads the profile from the sponsor info URL. Each successful load
 * stores the parsed SponsorBean, fills the name, image and grade views and attaches the click
 * listeners, so these entries do nothing until a load has succeeded. When the edit screen returns
 * RESULT_OK, the profile is loaded again.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.SponsorBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;

import java.util.Map;

import org.json.JSONObject;

public class GroupInfoActivity extends MActivity {

    @BindView(R.id.iv_HeadImg)
    CircleImageView iv_HeadImg;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ll_edit_group)
    LinearLayout ll_edit_group;
    @BindView(R.id.ll_rdCode)
    LinearLayout ll_rdCode;
    @BindView(R.id.ll_ticket_check)
    LinearLayout ll_ticket_check;
    @BindView(R.id.ll_activiseManger)
    LinearLayout ll_activiseManger;
    @BindView(R.id.tv_gradName)
    TextView tvGradName;
    /**
     * Latest profile from the server; it is handed to the edit screen as the "bean" extra, which
     * puts that screen into edit mode.
     */
    private SponsorBean sponsorBean;
    /**
     * Matched in onActivityResult to trigger a reload after an edit is saved.
     */
    private static final int editRequestCode = 1000;


    /**
     * params is passed to the request unchanged; both callers here pass null.
     */
    public void loadGroupInfo(String url, Map<String, String> params) {


        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {

            @Override
            public void onError(String errorMessage) {

            }


            @Override
            public void onSuccess(JSONObject data) {
                // The profile sits under the "data" key of the response.
                JSONObject dataVo = data.optJSONObject("data");
                sponsorBean = SponsorBean.getInstance(dataVo);
                // The grade label is shown only when a grade name is present and hidden otherwise,
                // so a reload can hide a grade shown earlier.
                if (!TextUtils.isEmpty(sponsorBean.getGradeName())) {
                    tvGradName.setText(sponsorBean.getGradeName());
                    tvGradName.setVisibility(View.VISIBLE);
                } else {
                    tvGradName.setVisibility(View.GONE);
                }

                MImageLoaderConfig.displayImage2(sponsorBean.getHeadimg(), iv_HeadImg);
                tv_name.setText(sponsorBean.getSponsorname());

                // Listeners are set again on every successful load; each setOnClickListener call
                // replaces the previous listener, so repeated loads do not stack them.
                ll_rdCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), ScannerActivity.class);
                        startActivityForResult(i, 11);

                    }
                });
                ll_edit_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), GroupBasicInfoActivity.class);
                        // The listener reads the sponsorBean field at tap time, so the edit screen
                        // always gets the most recently loaded profile.
                        i.putExtra("bean", sponsorBean);
                        startActivityForResult(i, editRequestCode);

                    }
                });
                ll_activiseManger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), ActiviseManagerListActivity.class);
                        startActivity(i);

                    }
                });
                ll_ticket_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), TicketCheckingActivity.class);
                        startActivity(i);

                    }
                });
            }


            @Override
            public void onFailure(JSONObject data) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupBasicInfoActivity sets RESULT_OK only after its form post succeeds, so a cancelled
        // edit triggers no reload; the reload runs 100 ms after the result arrives.
        if (editRequestCode == requestCode && resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadGroupInfo(MUrl.getSponsorInfoUrl, null);
                }
            }, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) this.getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("主办方管理");
        titleFragment.showHelp(R.drawable.icon_add_activitise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddActivitiseTipActivity.class);
                startActivity(intent);
            }
        });
        loadGroupInfo(MUrl.getSponsorInfoUrl, null);
    }
}
