/*
 * Shows one chat group's details and lets the user open its activity, invite contacts, or quit or
 * disband the group. onCreate requires a logged-in user, reads the group id from the "dataId"
 * extra that launch sets, and loads the group detail from the server. The load callback fills the
 * views and stores activeId and sponsorUserId, which the click handlers and quitOrDisbandGroup
 * read later. Inviting runs through the contact chooser: its result comes back in
 * onActivityResult, is joined into a comma list and is posted by inviteMembers.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.msg.GroupActivityDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 群详情页面
 */

public class ActivitiseGroupInfoDetailActivity extends MActivity {

    @BindView(R.id.iv_activityImg)
    ImageView ivActivityImg;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.tv_Invitation)
    TextView tvInvitation;
    @BindView(R.id.btn_operation)
    Button btnOperation;
    @BindView(R.id.tv_sponsorName)
    TextView tvSponsorName;
    @BindView(R.id.iv_sponsorImage)
    CircleImageView ivSponsorImage;
    @BindView(R.id.ll_sponor)
    LinearLayout llSponor;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private static final int REQUEST_CODE_CHOOSE_USER = 100;//群聊联系人选择

    private TitleFragment titleFragment;
    private String groupId;
    /**
     * Stays null until the group detail has loaded, so tapping the image does nothing before then.
     */
    private String activeId;
    /**
     * Compared with the logged-in user's id both when the screen is filled and when quitting or
     * disbanding.
     */
    private String sponsorUserId;

    /**
     * The extra key "dataId" must match the one onCreate reads.
     */
    public static void launch(MActivity activity, String groupId) {
        Intent intent = new Intent(activity, ActivitiseGroupInfoDetailActivity.class);
        intent.putExtra("dataId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving before setContentView means no views are bound. Later code calls
        // getLoginUser2().getUserid() without a null check and relies on this guard.
        if (getLoginUser2() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_activitise_group_info_detail);
        // Binding must come before loadGroupInfo, since its callback writes into these fields.
        ButterKnife.bind(this);
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        groupId = getIntent().getStringExtra("dataId");
        loadGroupInfo();

    }

    /**
     * 加载群相关信息
     */
    private void loadGroupInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // The failure and error callbacks are empty, so on a failed load the views keep their
        // layout defaults and activeId stays null.
        HttpRequest.postWithDialog(MUrl.imGroupDetailUrl, params, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject jsonObj) {

                JSONObject data = jsonObj.optJSONObject("data");
                tvGroupName.setText(data.optString("groupName"));
                titleFragment.setTitle2(data.optString("groupName"));
                activeId = data.optString("activeId");
                // optInt yields 0 for a missing key, so a missing groupState or isGroupUser counts
                // as 0.
                int groupState = data.optInt("groupState");
                int isGroupUser = data.optInt("isGroupUser");
                ImageLoadBuilder.displayGrayPlaceholderImage(data.optString("headImage"), ivActivityImg);
                int isEnd = data.optInt("isEnd");
                sponsorUserId = data.optString("userId");
                // Three cases in order: dissolved, the user is the sponsor, anyone else. For
                // example, groupState 0, the sponsor id equals the user's id and isEnd 2 gives an
                // enabled "解散本群" button.
                if (groupState == 1) {//已解散
                    btnOperation.setText("已解散");
                    btnOperation.setEnabled(false);
                    tv_tip.setVisibility(View.GONE);
                    tvSponsorName.setText(data.optString("sponsorname"));
                    ImageLoadBuilder.displayGrayPlaceholderImage(data.optString("sponsorImage"), ivSponsorImage);
                    tvInvitation.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(sponsorUserId) && sponsorUserId.equals(getLoginUser2().getUserid())) {//自己是发起者
                    tv_tip.setVisibility(View.VISIBLE);
                    llSponor.setVisibility(View.GONE);
                    tvInvitation.setVisibility(View.VISIBLE);
                    btnOperation.setText("解散本群");
                    // Only isEnd values 1 or 2 enable disbanding; 0 or a missing value leaves the
                    // button disabled.
                    if (isEnd == 1 || isEnd == 2) {
                        btnOperation.setEnabled(true);
                    } else {
                        btnOperation.setEnabled(false);
                    }
                } else {
                    tv_tip.setVisibility(View.GONE);
                    btnOperation.setText("退出本群");
                    // Members see the quit button; for anyone else it is hidden and only the
                    // sponsor row is shown.
                    if (isGroupUser == 1) {
                        btnOperation.setVisibility(View.VISIBLE);
                    } else {
                        btnOperation.setVisibility(View.GONE);
                    }
                    btnOperation.setEnabled(true);
                    tvSponsorName.setText(data.optString("sponsorname"));
                    ImageLoadBuilder.displayGrayPlaceholderImage(data.optString("sponsorImage"), ivSponsorImage);
                    llSponor.setVisibility(View.VISIBLE);
                    tvInvitation.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(JSONObject jsonObj) {
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * 邀请用户进群
     *
     * @param ids 用户id（多个用户id间用,号分割）
     */
    public void inviteMembers(final String ids) {
        // The request is posted 300 ms later on the calling thread's looper rather than sent
        // immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("groupId", groupId);
                // ids is the comma-separated list built in onActivityResult.
                params.put("friendIds", ids);
                HttpRequest.postWithDialog(MUrl.groupInviteUrl, params, new HttpRequest.ICallListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        ToastUtils.showShort(getActivity(), jsonObj.optString("msg"));
                    }

                    @Override
                    public void onFailure(JSONObject jsonObj) {
                    }

                    @Override
                    public void onError(String e) {
                    }
                });
            }
        }, 300);
    }

    /**
     * 退出或解散群聊
     */
    public void quitOrDisbandGroup() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // The exit url is the default; a sponsor gets the delete url instead.
        String url = MUrl.exitGroupUrl;
        if (!TextUtils.isEmpty(sponsorUserId) && sponsorUserId.equals(getLoginUser2().getUserid())) //是发起者
            url = MUrl.delGroupUrl;
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject jsonObj) {
                ToastUtils.showShort(getActivity(), jsonObj.optString("msg"));
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity and removes the activities above
                // it; finish also closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObj) {
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed to the chooser in onClick.
        if (requestCode == REQUEST_CODE_CHOOSE_USER) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces the field, so the next chooser launch receives it.
                selectedContacts = (ArrayList<ContactBean>) data.getSerializableExtra("result");
                // A null or empty result sends no invitation.
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // For user ids a, b and c this builds "a,b,c"; the comma is skipped after the
                    // last id.
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        stringBuffer.append(selectedContacts.get(i).getUserId());
                        if (i != selectedContacts.size() - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    inviteMembers(stringBuffer.toString());
                }
            }
        }
    }

    @OnClick({R.id.iv_activityImg, R.id.tv_Invitation, R.id.btn_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            //活动基本信息
            case R.id.iv_activityImg:
                // An empty activeId, before loading or when the server sends none, makes the tap
                // do nothing.
                if (!TextUtils.isEmpty(activeId)) {
                    GroupActivityDetailActivity.start(getActivity(), activeId);
                }
                break;

            //邀请人加入群
            case R.id.tv_Invitation:
                ChooseAwardUserActivity.start(getActivity(), REQUEST_CODE_CHOOSE_USER, selectedContacts);
                break;

            //退出或解散群
            case R.id.btn_operation:
                // The dialog text is chosen from the button label that loadGroupInfo set, not from
                // the user's role.
                String text = ((Button) view).getText().toString();

                String msg = "是否解散该群？";
                if ("退出本群".equals(text)) {
                    msg = "退出本群后将接收不到本群的消息，是否继续？";
                }
                DialogUtils.createConfirmDialog(getActivity(), "提示",
                        msg,

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // quitOrDisbandGroup decides on its own between exit and disband,
                                // using sponsorUserId.
                                quitOrDisbandGroup();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Set when the activity is created, so the first chooser launch gets an empty list rather than
     * null.
     */
    private ArrayList<ContactBean> selectedContacts = new ArrayList<>();
}
