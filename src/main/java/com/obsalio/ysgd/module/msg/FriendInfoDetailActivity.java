/*
 * Shows another user's profile, fetched from the server for the userId in the launching intent,
 * and offers actions that depend on the relationship the server reports. onCreate binds the views
 * and starts loadDetail. Its success callback fills the private state fields, which onClick later
 * reads to choose the button action and to pass names, avatar, city and QR data to the other
 * screens. Editing the remark name returns through onActivityResult, which reloads the detail. A
 * confirmed delete posts the removal and then closes the screen.
 */
package com.obsalio.ysgd.module.msg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;
import com.obsalio.ysgd.module.userInfo.MyRDCodeActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class FriendInfoDetailActivity extends MActivity {
    @BindView(R.id.iv_left_headImg)
    CircleImageView ivLeftHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_identification)
    ImageView ivIdentification;
    @BindView(R.id.tv_Remarks)
    TextView tvRemarks;
    @BindView(R.id.ll_goHomepage)
    LinearLayout llGoHomepage;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.ll_rdCode)
    LinearLayout llRdCode;
    @BindView(R.id.btn_operation)
    Button btnOperation;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_remarkName)
    LinearLayout llRemarkName;
    @BindView(R.id.tv_homepageTxt)
    TextView tvHomepageTxt;
    @BindView(R.id.tv_rdCode)
    TextView tvRdCode;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Read once from the "userId" extra in onCreate. It keys the detail request, the invite, the
     * delete and every screen launched from onClick.
     */
    private String userId;
    private String friendName;
    private String nickname;
    private String cityName;
    private String headImg;
    private String qrCode;
    /**
     * Holds the server's isFriend value: 1 is a friend, 2 is not yet a friend, 0 is the viewer's
     * own profile, and any other value hides the action button. It stays 0 until loadDetail
     * succeeds.
     */
    private int friendStatus;
    private int hideSend;//是否需要隐藏发消息

    /**
     * Fetches the profile for userId. The error and failure callbacks are empty, so a failed
     * request leaves the screen showing whatever the layout or an earlier load put there. It also
     * runs again after a remark edit returns RESULT_OK.
     */
    private void loadDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("friendUserId", userId);
        HttpRequest.postSilently(MUrl.userDetailUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                friendName = data.optString("friendName");
                nickname = data.optString("nickname");
                cityName = data.optString("cityName");
                // optString gives an empty string for a missing key, so a profile with no city
                // shows the placeholder text.
                if (TextUtils.isEmpty(cityName)){
                    tv_address.setText("暂无");
                }else{
                    tv_address.setText(cityName);
                }

                friendStatus = data.optInt("isFriend");
                // Each branch changes only some views and leaves the rest in their layout state. A
                // friend gets the send-message label. A non-friend gets the add-friend label, with
                // the remark and delete rows hidden. The own profile hides those rows and relabels
                // the homepage and QR code rows as the viewer's own.
                if (friendStatus == 1) {
                    //是好友
                    btnOperation.setVisibility(View.VISIBLE);
                    btnOperation.setText("发消息");
                } else if (friendStatus == 2) {
                    //加好友--- 点击的时候发好友请求
                    btnOperation.setText("加好友");
                    btnOperation.setVisibility(View.VISIBLE);
                    ll_delete.setVisibility(View.GONE);
                    llRemarkName.setVisibility(View.GONE);
                } else if (friendStatus == 0) {
                    //自己
                    llRemarkName.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                    tvHomepageTxt.setText(String.format("%s的主页", "我"));
                    tvRdCode.setText(String.format("%s的二维码", "我"));
                } else {
                    //没显示 不能操作
                    btnOperation.setVisibility(View.GONE);
                }

                int status = data.optInt("certificationstatus");
                // Only certification status 1 or 4 shows the badge. INVISIBLE, rather than GONE,
                // keeps the badge's space so the name row does not shift.
                if (status == 1 || status == 4) {
                    ivIdentification.setVisibility(View.VISIBLE);
                } else {
                    ivIdentification.setVisibility(View.INVISIBLE);
                }

                qrCode = data.optString("twoCode");
                headImg = data.optString("headimg");
                ImageLoadBuilder.displayGrayPlaceholderImage(headImg, ivLeftHeadImg);
                // A non-empty remark name becomes the main title, with the nickname on a second
                // line. Without a remark, the nickname is the title and that line is hidden. For
                // example, friendName "" and nickname "abc" give the title "abc" and no second
                // line.
                if (!TextUtils.isEmpty(friendName)) {
                    tvName.setText(friendName);
                    tv_nickName.setText("昵称：" + nickname);
                    tv_nickName.setVisibility(View.VISIBLE);
                } else {
                    tvName.setText(nickname);
                    tv_nickName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(JSONObject result) {

            }
        });
    }

    //删除好友
    public void deleteFriend(String userId) {
        // Removes the friend on the server. Only on success does it show a toast and close this
        // screen. The parameter shadows the field, and the only caller passes the field itself.
        HashMap<String, String> map = new HashMap<>();
        map.put("friendId", userId);
        HttpRequest.postWithDialog(MUrl.deleteFriendUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                ToastUtils.showShort(getActivity(), "删除成功");
                finish();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(JSONObject result) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info_detail);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        // Both extras are read before loadDetail starts. needToHideSend defaults to 0, which keeps
        // the send-message action.
        userId = getIntent().getStringExtra("userId");
        hideSend = getIntent().getIntExtra("needToHideSend", 0);
        titleFragment.setTitle2("详细资料");
        loadDetail();
    }

    /**
     * 此界面要处理的点击
     */
    @OnClick({R.id.ll_delete,R.id.btn_operation, R.id.ll_remarkName, R.id.ll_goHomepage, R.id.ll_rdCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operation:
                //根据isFriend的状态处理事情
                if (friendStatus == 2) {//还不是好友
                    // The invite sends its fields as one JSON string under the form key formData.
                    // On success only the server's msg is shown and the button is left unchanged,
                    // so another tap sends another invite.
                    HashMap<String, String> map = new HashMap<>();
                    // The try is required because JSONObject.put declares the checked
                    // JSONException.
                    try {
                        JSONObject params = new JSONObject();
                        //记住字段要小心大小写
                        params.put("friendid", userId);
                        params.put("memo", "");
                        params.put("fromFlag", "0");
                        map.put("formData", params.toString());
                        HttpRequest.postWithDialog(MUrl.inviteFriendUrl, map, new HttpRequest.ICallListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                String msg = result.optString("msg");
                                ToastUtils.showShort(getActivity(), msg);
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onFailure(JSONObject result) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (hideSend == 1) {
                    // When the launcher passed needToHideSend as 1, the button closes this screen
                    // instead of opening a chat.
                    finish();
                } else {
                    // The chat is titled with the remark name when one exists and with the
                    // nickname otherwise, the same choice loadDetail makes for the page title.
                    String receiverName = friendName;
                    if (TextUtils.isEmpty(friendName)) {
                        receiverName = nickname;
                    }
                    MessageListActivity.startChat(getActivity(), userId, receiverName, headImg);
                }
                break;
            case R.id.ll_remarkName://设置备注
                Intent intent1 = new Intent(getActivity(), EditFriendRemarkFriendActivity.class);
                intent1.putExtra("friendId", userId);
                // The editor is prefilled with the current display name, remark name first. It is
                // started for a result so that onActivityResult can refresh the profile.
                if (TextUtils.isEmpty(friendName)) {
                    intent1.putExtra("markName", nickname);
                } else {
                    intent1.putExtra("markName", friendName);
                }
                startActivityForResult(intent1, requestCode);
                break;
            case R.id.ll_goHomepage: {
                HomePageActivity.startPage(getActivity(), userId);
                break;
            }
            case R.id.ll_rdCode: {
                MyRDCodeActivity.launch(getActivity(), nickname, qrCode, headImg, cityName);
                break;
            }
            case R.id.ll_delete:
                // Deletion runs only from the listener passed to this confirmation dialog, which
                // calls deleteFriend with the userId field.
                DialogUtils.createConfirmDialog(getActivity(), "提示", "移除好友后，您也将从对方好友列表中移除,是否删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFriend(userId);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled result, such as backing out
        // of the editor, therefore triggers no reload.
        if (requestCode == FriendInfoDetailActivity.requestCode && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    /**
     * Request code used only for the remark editor launched from onClick. The onActivityResult
     * parameter shadows it, which is why the comparison there is qualified with the class name.
     */
    private final static int requestCode = 100;
}
