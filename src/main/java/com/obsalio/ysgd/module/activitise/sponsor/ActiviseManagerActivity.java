/*
 * Sponsor's management screen for one activity: it shows counters passed in the launching Intent
 * and offers actions on that activity. onCreate inflates the layout, binds the views with
 * ButterKnife, reads the Intent extras, fills the counters through setCounts and shows the sign-in
 * code row only when a code image was passed. Button taps land in onViewClicked, which dispatches
 * on view id to open detail, edit, sign-up, award or share screens. Delete asks for confirmation,
 * posts a delete request, and on success broadcasts ActiviseManagerListActivity.ACTION_REFRESH
 * locally before closing.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.dialog.ShareDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ActiviseManagerActivity extends MActivity {
    @BindView(R.id.tv_signUpCount)
    TextView tv_signUpCount;
    @BindView(R.id.tv_seeCount)
    TextView tv_seeCount;
    @BindView(R.id.tv_shareCount)
    TextView tv_shareCount;
    @BindView(R.id.tv_followCount)
    TextView tv_followCount;
    @BindView(R.id.tv_commentCount)
    TextView tv_commentCount;
    @BindView(R.id.tv_checkActivise)
    TextView tv_checkActivise;
    @BindView(R.id.tv_editActivise)
    TextView tv_editActivise;
    @BindView(R.id.tv_signUpManager)
    TextView tv_signUpManager;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_award_manger)
    TextView tv_award_manger;
    @BindView(R.id.tv_shareActivise)
    TextView tv_shareActivise;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_manager)
    LinearLayout llManager;
    /**
     * Taken from the "id" extra and reused by the detail, sign-up and award screens, the delete
     * request and the share parameters.
     */
    private String activityId;
    private String titleImage;
    private String activityTitle;
    private String signCodeImage;
    /**
     * Only the comment count gets a default: when commentCount is null or empty it shows "0". The
     * other counts are written exactly as passed.
     */
    public void setCounts(String readCount,String shareCount,String collectCount,String commentCount,String signUpCount){
        tv_seeCount.setText(readCount);
        tv_shareCount.setText(shareCount);
        tv_followCount.setText(collectCount);
        if(TextUtils.isEmpty(commentCount)){
            tv_commentCount.setText("0");
        }else{
            tv_commentCount.setText(commentCount);
        }

        tv_signUpCount.setText(signUpCount);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_manager);
        // Must follow setContentView so the bound views exist; every view access below depends on
        // it.
        ButterKnife.bind(this);
        ((TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title)).setTitle2("活动管理");
        activityId = getIntent().getStringExtra("id");
        titleImage = getIntent().getStringExtra("titleimg");
        activityTitle = getIntent().getStringExtra("title");
        // Extra keys differ from local names: readCount comes from "seeCount" and collectCount
        // from "followCount".
        String readCount=getIntent().getStringExtra("seeCount");
        String shareCount=getIntent().getStringExtra("shareCount");
        String collectCount=getIntent().getStringExtra("followCount");
        String commentCount=getIntent().getStringExtra("commentCount");
        String signUpCount=getIntent().getStringExtra("signUpCount");
        signCodeImage =  getIntent().getStringExtra("signcodeimg");
        setCounts(readCount,shareCount,collectCount,commentCount,signUpCount);
        // The code row appears only when a "signcodeimg" extra was passed; otherwise the whole
        // llManager row is hidden.
        if (!TextUtils.isEmpty(signCodeImage)) {
            llManager.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.VISIBLE);
            // The tvCode listener is attached here rather than through @OnClick, so it exists only
            // when there is an image to open in OrgRDCodeActivity.
            tvCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrgRDCodeActivity.launch(getActivity(), signCodeImage);
                }
            });
        } else {
            llManager.setVisibility(View.GONE);
        }

    }


    /**
     * One handler serves six buttons; the if-chain below compares view ids, and any other id does
     * nothing.
     */
    @OnClick({R.id.tv_checkActivise, R.id.tv_editActivise, R.id.tv_signUpManager, R.id.tv_delete,R.id.tv_award_manger,R.id.tv_shareActivise})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_checkActivise) {
            Intent intent =new Intent(getActivity(),ActivitiesDetailActivity.class);
            intent.putExtra("id",activityId);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_editActivise) {
           // Opens the edit flow with only the isEdit flag set in the Intent.
           Intent intent =new Intent(getActivity(),AddActivitiseTipActivity.class);
           intent.putExtra("isEdit",true);
           startActivity(intent);
        } else if (view.getId() == R.id.tv_signUpManager) {
             Intent intent=new Intent(getActivity(),SignUpManagerListAcitivty.class);
             intent.putExtra("id",activityId);
             startActivity(intent);
        } else if (view.getId() == R.id.tv_delete) {
            // The listener passed to the confirm dialog is the one that sends the delete request,
            // keyed as "activeId".
            DialogUtils.createConfirmDialog(getActivity(), "提示", "删除的活动不可恢复是否继续?",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String,String>params=new HashMap<String, String>();
                    params.put("activeId",activityId);
                    // onError and onFailure do nothing, so a failed delete leaves this screen open
                    // with no message from this code.
                    HttpRequest.postWithDialog(MUrl.deleteActiveUrl,params, new HttpRequest.ICallListener() {
                        @Override
                        public void onError(String str) {

                        }

                        @Override
                        public void onSuccess(JSONObject responseOrg) {
                            // Shows the server's "msg" text, then the broadcast makes the list
                            // screen reload both of its tabs before this screen finishes.
                            ToastUtils.showShort(getActivity(),responseOrg.optString("msg"));
                            Intent intent=new Intent(ActiviseManagerListActivity.ACTION_REFRESH);
                            sendLocalBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(JSONObject responseErrMsg) {

                        }
                    });
                }
            }).show();

        } else if(view.getId()==R.id.tv_award_manger){
         Intent intent = new Intent(getActivity(),AwardManagerActivity.class);
         intent.putExtra("id",activityId);
         // TYPE_RECEIVER selects which mode AwardManagerActivity opens in for this activity.
         intent.putExtra("chooseType", AwardManagerActivity.TYPE_RECEIVER);
         startActivity(intent);
        }else if(view.getId()==R.id.tv_shareActivise){
             // The activity title fills both title arguments, and the type constant is turned into
             // a String by concatenating it with "".
             new ShareDialog(getActivity(), ShareDialog.buildTitledShareParams(activityId,activityTitle,activityTitle,titleImage,""+ShareDialog.TYPE_ACTIVITY)).showShareDialog();
        }
    }
}
