/*
 * Shows an SMS code entry screen that, once six characters are typed, either resets the password
 * or registers the account passed in by the launching screen. The launch helpers put the account,
 * the password and the flags into the Intent, and onCreate reads them back. onCreate then lays out
 * the code boxes and starts a 60-second countdown that fills a progress ring and then reveals a
 * row for asking for a new code. A text watcher on edContent mirrors its text into the TextView
 * children of llContent and fires the request. The forgetPwd flag chooses both the reset or
 * register path and the type sent when a new code is requested.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.progress.CircleProgressView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.MDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckCodeActivity extends MActivity {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.cpvProgress)
    CircleProgressView cpvProgress;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.tvResult)
    TextView tvResult;

    /**格式：account-pwd-forgetPwd*/
    public static void launch(MActivity activity, String account, String password, boolean forgetPwd) {
        Intent intent = new Intent(activity, CheckCodeActivity.class);
        intent.putExtra("account",account);
        intent.putExtra("pwd",password);
        intent.putExtra("forgetPwd",forgetPwd);
        activity.startActivity(intent);
    }

    /**格式：account-pwd-isAuthor*/
    public static void launchAuthor(MActivity activity, String account, String password, boolean isAuthorLogin, HashMap<String, String> authorMap) {
        Intent intent = new Intent(activity, CheckCodeActivity.class);
        intent.putExtra("account",account);
        intent.putExtra("pwd",password);
        intent.putExtra("isAuthorLogin",isAuthorLogin);
        intent.putExtra("authorMap",authorMap);
        activity.startActivity(intent);
    }

    private boolean forgetPwd;
    private boolean isAuthorLogin;
    private String account,password;
    /**
     * Null unless the screen was opened through launchAuthor, because getSerializableExtra returns
     * null for a missing extra; submitRegister checks for this before reading it.
     */
    private HashMap<String, String> authorMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        ButterKnife.bind(this);
        TitleFragment myFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        myFragment.setTitle2("短信验证码已发送");
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("pwd");
        forgetPwd = getIntent().getBooleanExtra("forgetPwd",false);
        isAuthorLogin = getIntent().getBooleanExtra("isAuthorLogin",false);
        authorMap = (HashMap<String, String>) getIntent().getSerializableExtra("authorMap");
        initListeners();
        initCodeBoxes();
        // The ring's maximum matches the 60 one-second ticks of the 60000 ms countdown, the scale
        // TimeCount.onTick computes its progress in.
        cpvProgress.setMaxProgress(60);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(edContent,true);
            }
        },100);
        timer = new TimeCount(60000,1000);
        timer.start();
    }

    public void initListeners() {
        // The boxes only display edContent's text, so a tap anywhere on the row brings the
        // keyboard back to edContent.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardVisible(edContent,true);
            }
        });

        // tvResult sits in llResult, which onTick only shows once the countdown reaches 60, so a
        // new code can be requested only after that.
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") done by the failure handlers, so
                // each change hides the error and redraws the boxes.
                tvError.setVisibility(View.INVISIBLE);
                refreshCodeBoxes();
                // The request fires when the length reaches exactly six; on the register path,
                // submitRegister disables edContent while its request runs.
                if (edContent.length() == 6) {
                    if (forgetPwd) {
                        resetPassword();
                    } else {
                        submitRegister();
                    }
                }
            }
        });
    }

    /**修改密码*/
    public void resetPassword() {
        // The new password sent here is the one passed in at launch, hashed with MD5, not one
        // typed on this screen; only the code comes from edContent.
        HashMap<String, String> map = new HashMap<>();
        map.put("account",account);
        map.put("newPassword", MD5.encrypt(password));
        map.put("passwordCode",edContent.getText().toString());

        HttpRequest.postWithToast(MUrl.resetPasswordUrl, map, false,
                new HttpRequest.ICallListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        ToastUtils.showShort(getActivity(), result.optString("msg"));
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                        // RegisterActivity in the task, and finish closes this screen as well.
                        Intent intent = new Intent(getActivity(), RegisterActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(JSONObject errors) {
                        edContent.setEnabled(true);
                        // The error is shown only after setText, because setText triggers the text
                        // watcher, which hides tvError; reversing the order would hide the message
                        // straight away.
                        edContent.setText("");
                        refreshCodeBoxes();
                        tvError.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setKeyboardVisible(edContent,true);
                            }
                        },100);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**注册提交*/
    public void submitRegister() {
        tvError.setVisibility(View.INVISIBLE);
        edContent.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        // The same type value requestCode sends when forgetPwd is false.
        map.put("type","0");
        map.put("account", account);
        map.put("password", MD5.encrypt(password));
        map.put("registerCode", edContent.getText().toString());
        // Profile fields from the third-party login are added only when launchAuthor supplied a
        // map; a key missing from it puts a null value into the request.
        if (authorMap != null) {
            map.put("headImg", authorMap.get("headImg"));
            map.put("gender", authorMap.get("gender"));
            map.put("province", authorMap.get("province"));
            map.put("city", authorMap.get("city"));
            map.put("uid", authorMap.get("uid"));
            map.put("nickname", authorMap.get("nickname"));
            map.put("registerType", authorMap.get("registerType"));
        }
        HttpRequest.postWithToast(MUrl.registerUrl, map, false, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                ToastUtils.showShort(getActivity(), result.optString("msg"));
                // Stored before the MobclickAgent sign-in call below, which reads
                // CommentSpUtils.getLoginUserId.
                CommentSpUtils.saveLoginUserId(account);
                UserBean user = UserBean.createUserBean(result.optJSONObject("data"));
                // The session id comes from the top level of the response, not from the data
                // object the bean is built from.
                user.setSessionId(result.optString("sessionId"));
                CommentSpUtils.saveLoginRealUserId(user.getUserid());
                LoginUserUtils.saveLastSyncTime("");

                CommentSpUtils.saveUser(user);
                LoginUserUtils.saveLoginPwdValue(MD5.encrypt(password));

                CommentSpUtils.saveIsLogin(true);
                CommentSpUtils.saveLoginUserImg(user.getHeadimg());
                CommentSpUtils.saveLoginNickName(user.getNickname());
                CommentSpUtils.saveLoginPwd(MD5.encrypt(password));
                // Besides the stored preferences, the user is also set on the application
                // instance; after that the database helper is opened, a udb_needlogin broadcast is
                // sent and the success screen replaces this one.
                MyApplication.getInstance().setLoginUser(user);
                MobclickAgent.onProfileSignIn(CommentSpUtils.getLoginUserId());
                ConnectSpUtils.saveLoginType(0);
                MDatabase.openHelper();
                sendBroadcast(new Intent("udb_needlogin"));
                Intent intent = new Intent(getActivity(), RegisterSuccessActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(JSONObject errors) {
                // Re-enables the field disabled at the top of submitRegister and clears the code;
                // tvError is made visible after setText for the same reason as in resetPassword.
                edContent.setEnabled(true);
                refreshCodeBoxes();
                edContent.setText("");
                tvError.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setKeyboardVisible(edContent,true);
                    }
                },100);
            }

            @Override
            public void onError(String error) {
                // On an error the typed code is kept and only editing is enabled again, unlike
                // onFailure, which clears it.
                edContent.setEnabled(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setKeyboardVisible(edContent,true);
                    }
                },100);
            }
        });
    }

    /**
     * 更新验证码
     */
    public void refreshCodeBoxes() {
        // j counts only TextView children, so box j shows character j of edContent. For example,
        // when every child is a TextView and the text is "12", boxes 0 and 1 show 1 and 2, box 2
        // gets the cursor background and the rest get the empty one.
        int j = 0;
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View view = llContent.getChildAt(i);
            if (view instanceof TextView) {
                if (j < edContent.length()) {
                    ((TextView) view).setText(edContent.getText().charAt(j) + "");
                    ((TextView)view).setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    if(i == edContent.length()) {
                        ((TextView)view).setBackgroundColor(Color.parseColor("#FFE6E6E6"));
                        ((TextView) view).setText("");
                    }else {
                        ((TextView)view).setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                        ((TextView) view).setText("");
                    }
                }
                j++;
            }
        }
    }

    /**文本框*/
    public void initCodeBoxes() {
        // The width left after 28 dp on each side is split into six slots, and the 30 dp box width
        // is subtracted from each to give the gap. For example, if 28 dp is 84 px and 30 dp is 90
        // px on a 1080 px screen: (1080 - 168) / 6 - 90 = 62 px.
        int margin = (int) ((getScreenWidth() - DensityUtil.dp2px(getActivity(),28f) * 2) / 6 - DensityUtil.dp2pxFloat(getActivity(),30f));
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View view = llContent.getChildAt(i);
            if (view instanceof TextView) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The last child gets no right margin, so the row ends at the last box.
                if (i < llContent.getChildCount() - 1) {
                    layoutParams.setMargins(0, 0, margin, 0);
                }
                ((TextView) view).setWidth((int) DensityUtil.dp2pxFloat(getActivity(),30f));
                // Same three-state styling as refreshCodeBoxes: a filled box, the box at the
                // cursor position and the empty boxes after it, here indexed by child position i.
                if (i < edContent.length()){
                    ((TextView) view).setText(edContent.getText().charAt(i) + "");
                    ((TextView) view).setBackgroundColor(Color.parseColor("#FFFFFF"));
                }else {
                    if(i == edContent.length()) {
                        ((TextView)view).setBackgroundColor(Color.parseColor("#FFE6E6E6"));
                        ((TextView) view).setText("");
                    }else {
                        ((TextView)view).setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                        ((TextView) view).setText("");
                    }
                }
            }
        }
    }

    public void requestCode() {
        HashMap<String, String> map = new HashMap<>();
        // 1 for the forgetPwd flow and 0 otherwise, matching the type submitRegister sends.
        if (forgetPwd) {
            map.put("type","1");
        }else {
            map.put("type","0");
        }
        map.put("account", account);
        // Only success reacts: it starts a new 60-second countdown, shows the ring again and hides
        // the resend row. On failure or error the resend row stays visible, so the user can try
        // again.
        HttpRequest.postSilently(MUrl.checkCodeUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                timer = new TimeCount(60000, 1000);
                cpvProgress.setVisibility(View.VISIBLE);
                llResult.setVisibility(View.GONE);
                timer.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setKeyboardVisible(edContent,true);
                    }
                },100);
            }

            @Override
            public void onFailure(JSONObject errors) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private TimeCount timer;

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from touching the views after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Turns the seconds left into seconds elapsed, on the ring's 1 to 60 scale. For
            // example, 59500 ms left gives 60 - 59 + 1 = 2, and 1500 ms left gives 60 - 1 + 1 =
            // 60.
            int curTime = 60- (int) (millisUntilFinished / 1000) + 1;
            cpvProgress.setProgress(curTime);
            // onFinish does nothing, so the tick that reaches 60 is the one that swaps the ring
            // for the resend row.
            if(curTime == 60) {
                cpvProgress.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
