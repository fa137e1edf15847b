/*
 * Verifies the user's account with a code before moving to the pay-password setting screen. The
 * int extra "data" picks first-time setup (0) or the forgot-password flow (1). Tapping get-code
 * posts the account to checkCodeUrl, and on success a 60-second countdown locks that label. Commit
 * posts the account and code to verificationCodeUrl, and on success passes mode, code and account
 * to SettingPayPasswordActivity, then closes. CommentSpUtils keeps the time of the last code
 * request, so reopening the screen within 60 seconds resumes the remaining countdown.
 */
package com.obsalio.ysgd.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证账号
 */
public class ForgetPayPassWordActivity extends MActivity {
    /**
     * pageType sets both the "type" sent with a code request and the "data" extra passed on after
     * verification.
     */
    private int pageType = 0;//0：首次设置支付密码 1：忘记支付密码流程
    /**
     * Shared by onCreate, the code-request success path and onDestroy; each new code request
     * replaces it.
     */
    private TimeCount timeCount;

    /**
     * 取消倒计时
     */
    private void cancelTimer() {

        if (timeCount != null) {
            timeCount.cancel();
            // CountDownTimer does not call onFinish after cancel, so it is called here to
            // re-enable the label and clear the saved time.
            timeCount.onFinish();
        }
    }

    public void sendRequest(final String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // Both requests share this callback, so any URL other than verificationCodeUrl is
                // treated as a code request.
                if (url.equals(MUrl.verificationCodeUrl)) {
                    //进入设置新密码界面
                    Intent intent = new Intent(getActivity(), SettingPayPasswordActivity.class);
                    if (pageType == 0) {
                        intent.putExtra("data", 0);//0：表示首次设置密码
                    } else {
                        intent.putExtra("data", 1);//1：表示忘记密码
                    }
                    intent.putExtra("data_code",ed_Code.getText().toString());
                    intent.putExtra("data_account",ed_Account.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    //获取验证码
                    CommentSpUtils.saveRegistCodeTime();//获取验证码，保存当前时间
                    // The time was saved just above, so elapsed is about 0 and the timer runs
                    // about 60000 ms. The elapsed value is multiplied by 1000, so it is counted in
                    // seconds.
                    timeCount = new TimeCount(60 * 1000 - CommentSpUtils.getRegistCodeElapsed() * 1000, 1000);//60秒
                    timeCount.start();
                }
            }

            @Override
            public void onFailure(JSONObject response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 提交
     */
    public void commit(View view) {
        String passWordCode = ed_Code.getText().toString();
        String account = ed_Account.getText().toString();

        // The account is checked before the code, so only one prompt shows per tap.
        if (TextUtils.isEmpty(account)) {
            ed_Account.requestFocus();
            ToastUtils.showShort(getActivity(),"请输入帐号");
        } else if (TextUtils.isEmpty(passWordCode)) {
            ed_Code.requestFocus();
            ToastUtils.showShort(getActivity(),"请填写验证码");
            ed_Code.setError("请填写验证码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("passwordCode", ed_Code.getText().toString());
            sendRequest(MUrl.verificationCodeUrl, params);
        }
    }

    @BindView(R.id.ed_code)
    EditText ed_Code;
    @BindView(R.id.tv_getCode)
    TextView tv_GetCode;
    @BindView(R.id.btn_commit)
    Button btn_Commit;
    @BindView(R.id.tv_accountName)
    TextView tv_AccountName;
    @BindView(R.id.ed_account)
    EditText ed_Account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_word);
        ButterKnife.bind(this);
        // A missing extra defaults to first-time setup.
        pageType = getIntent().getIntExtra("data", 0);//0：首次设置支付密码  1：从【忘记支付密码流程】跳转而来

        TitleFragment titleFragment = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("验证帐号");

        ed_Account.setHint("注册手机号/邮箱");
        tv_AccountName.setText("帐号");

        //倒计时复用上次，判断倒计时是否在60秒内
        if (CommentSpUtils.getRegistCodeElapsed() > 0 && CommentSpUtils.getRegistCodeElapsed() < 60) {
            timeCount = new TimeCount(60 * 1000 - CommentSpUtils.getRegistCodeElapsed() * 1000, 1000);// 60s
            timeCount.start();
        } else {
            CommentSpUtils.clearRegistCodeTime();
            timeCount = new TimeCount(60 * 1000, 1000);// 60s，60s后停止
        }

        tv_GetCode.setOnClickListener(new GetCodeListener());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching views after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 计时器 (60秒)
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_GetCode.setText("获取验证码");
            tv_GetCode.setEnabled(true);
            // Clearing the saved time keeps the next opening of the screen from resuming a
            // finished countdown.
            CommentSpUtils.clearRegistCodeTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_GetCode.setEnabled(false);
            // Integer division drops the milliseconds, so 45300 ms left shows "45秒 重新获取".
            tv_GetCode.setText(millisUntilFinished / 1000 + "秒 重新获取");
        }
    }

    /**
     * 获取验证码
     */
    class GetCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String account = ed_Account.getText().toString();

            if (TextUtils.isEmpty(account)) {
                ed_Account.requestFocus();
                ToastUtils.showShort(getActivity(),"请输入帐号");
            } else {
                //获取验证码
                Map<String, String> params = new HashMap<>();
                // First-time setup sends type "6", and any other pageType sends "5".
                if (pageType == 0) {//0：首次设置支付密码，1：忘记支付密码流程
                    params.put("type", "6");
                } else {
                    params.put("type", "5");
                }
                params.put("account", account);
                sendRequest(MUrl.checkCodeUrl, params);
            }
        }
    }


}
