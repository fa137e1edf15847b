/*
 * Shows one group invitation and lets the user accept or reject it. onCreate reads the message id
 * from the intent, and loadInvitation fetches the invitation, storing its srcId and setting the
 * buttons from its current state. respond posts the chosen status for that srcId and, on success,
 * updateButtons locks both buttons. A response is possible only after a successful load, because
 * respond does nothing while srcId is null.
 */
package com.obsalio.ysgd.module.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;

import org.json.JSONObject;

//群邀请的详情啦
public class InvitationListActivity extends MActivity {

    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Id of the invitation record, separate from msgId, which identifies the message. It is null
     * until loadInvitation succeeds, and it is the id respond sends.
     */
    private String srcId;
    private String msgId;

    /**
     * Status 0 (pending) changes nothing, leaving both buttons as the layout defines them. Status
     * 1 and 2 disable both buttons and give them a different styling for each outcome. Any other
     * value is ignored. The same codes serve both the state read from the server and the status
     * sent by respond.
     */
    public void updateButtons(int status) {
        switch (status) {
            case 0: {
                break;
            }
            case 1: {//已同意
                //不能取消
                //不能同意
                btnCancle.setTextColor(getResources().getColor(R.color.white));
                btnCancle.setEnabled(false);
                btnCancle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_gray_block_gray));
                btnAgree.setTextColor(getResources().getColor(R.color.font_color_9));
                btnAgree.setEnabled(false);
                btnAgree.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_red));
                break;
            }
            case 2: {//已拒绝
                //不能同意
                //不能拒绝
                btnAgree.setTextColor(getResources().getColor(R.color.white));
                btnAgree.setEnabled(false);
                btnAgree.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_gray_block_gray));
                btnCancle.setTextColor(getResources().getColor(R.color.font_color_9));
                btnCancle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_red_block_white));
                btnCancle.setEnabled(false);
                break;
            }
            default:
                break;
        }
    }

    public void respond(int status) {
        if (srcId == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Both values are sent as strings: tapping agree posts status "1". Only a successful reply
        // updates the buttons, so a failed request leaves them enabled for another try.
        map.put("id", srcId + "");
        map.put("status", status + "");
        HttpRequest.postWithDialog(MUrl.groupInviteManageUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                updateButtons(status);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(JSONObject result) {
            }
        });

    }

    public void loadInvitation() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", msgId);
        HttpRequest.postWithDialog(MUrl.getMessageSourceUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                srcId = data.optString("srcId");
                data.optInt("type");
                // state uses the same codes as updateButtons, so reopening an invitation that was
                // already answered shows it locked.
                int state = data.optInt("state");
                String imgPath = data.optString("imgPatch");
                String content = data.optString("content");
                String title = data.optString("title");
                tv_content_title.setText(title);
                ImageLoadBuilder.displayMediumImage(imgPath,ivPic);
                tvContent.setText(content);
                updateButtons(state);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(JSONObject result) {

            }
        });
    }

    @OnClick({R.id.btn_cancle, R.id.btn_agree})
    public void onClick(View view) {
        // Cancel maps to status 2 (rejected) and agree to status 1 (accepted), the two codes
        // updateButtons locks on.
        switch (view.getId()) {
            case R.id.btn_cancle:
                respond(2);
                break;
            case R.id.btn_agree:
                respond(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_list);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("群邀请详情");
        // msgId must be set before loadInvitation runs, because that method sends it as the id of
        // the message source to fetch.
        msgId = getIntent().getStringExtra("msgId");
        loadInvitation();
    }
}
