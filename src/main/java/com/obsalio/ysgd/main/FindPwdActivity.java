/*
 * Lets the user reset a password by entering an account, a new password and an SMS code. Tapping
 * tv_getCode sends a code request, and findPwd checks the three fields before sending the reset;
 * both go through sendRequest, which tells them apart by URL. A successful code request starts a
 * 60-second TimeCount that keeps tv_getCode disabled and shows the seconds left. The send time is
 * stored through CommentSpUtils, so onCreate can resume the remaining countdown when the screen is
 * reopened within that minute.
 */
package com.obsalio.ysgd.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindPwdActivity extends MActivity {
    @BindView(R.id.ed_account)
    EditText ed_account;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.ed_pwd)
    EditText ed_pwd;
    @BindView(R.id.iv_see_pwd)
    ImageView iv_see_pwd;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    private TimeCount timer;

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here to re-enable tv_getCode
     * and clear the stored send time.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getCode.setText("获取验证码");
            tv_getCode.setEnabled(true);
            // Clearing the stored time makes the next onCreate start with an idle, enabled button.
            CommentSpUtils.clearRegistCodeTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setEnabled(false);
            // For example, with 42500 ms left the label starts with 42.
            tv_getCode.setText(millisUntilFinished / 1000 + "秒 重新获取");
        }
    }

    public void sendRequest(String url, Map<String, String> map) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The URL decides the follow-up: a successful reset closes the screen, and a code
                // request records the send time and starts the countdown.
                if (url.equals(MUrl.resetPasswordUrl)) {
                    finish();
                } else {
                    CommentSpUtils.saveRegistCodeTime();
                    // The length is 60000 ms minus the elapsed value times 1000, the same formula
                    // onCreate uses to resume the countdown.
                    timer = new TimeCount(60000 - CommentSpUtils.getRegistCodeElapsed() * 1000, 1000);
                    timer.start();
                }
            }

            @Override
            public void onFailure(JSONObject errors) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    class GetCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            String account = ed_account.getText().toString();

            // An empty account gets focus and an inline error instead of a request; the type value
            // 1 matches what CheckCodeActivity sends when forgetPwd is true.
            if (TextUtils.isEmpty(account)) {
                ed_account.requestFocus();
                ed_account.setError("请填写手机号或邮箱");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("type", "1");
                map.put("account", account);
                sendRequest(MUrl.checkCodeUrl, map);
            }
        }
    }

    public void findPwd(View view) {
        String code = ed_code.getText().toString();
        String account = ed_account.getText().toString();
        String pwd = ed_pwd.getText().toString();
        // The fields are checked in the order account, password, code, and only the first empty
        // one is flagged.
        if (TextUtils.isEmpty(account)) {
            ed_account.requestFocus();
            ed_account.setError("请填写手机号或邮箱");
        } else if (TextUtils.isEmpty(pwd)) {
            ed_pwd.requestFocus();
            ed_pwd.setError("请填写密码");
        } else if (TextUtils.isEmpty(code)) {
            ed_code.requestFocus();
            ed_code.setError("请填写验证码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("account", account);
            // Only the MD5 of the new password is sent, as CheckCodeActivity.resetPassword also
            // does.
            map.put("newPassword", MD5.encrypt(pwd));
            map.put("passwordCode", ed_code.getText().toString());
            sendRequest(MUrl.resetPasswordUrl, map);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);

        TextCheckUtils.attach(this, ed_pwd);
        TextCheckUtils.attach(this, ed_account);
        TextCheckUtils.attach(this, ed_code);

        TitleFragment myFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        myFragment.setTitle2("找回密码");

        iv_see_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means visible: selecting shows the password as plain text, and
                // deselecting masks it again.
                iv_see_pwd.setSelected(!iv_see_pwd.isSelected());
                if (iv_see_pwd.isSelected()) {
                    ed_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // A stored elapsed value from 1 to 59 resumes the countdown for the remaining time; for
        // example, 20 gives 60000 - 20000 = 40000 ms. Otherwise the stored time is cleared and a
        // full-length timer is created but not started.
        if (CommentSpUtils.getRegistCodeElapsed() > 0 && CommentSpUtils.getRegistCodeElapsed() < 60) {
            timer = new TimeCount(60000 - CommentSpUtils.getRegistCodeElapsed() * 1000, 1000);
            timer.start();
        } else {
            CommentSpUtils.clearRegistCodeTime();
            timer = new TimeCount(60000, 1000);
        }
        tv_getCode.setOnClickListener(new GetCodeListener());
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // cancel does not call onFinish, so the stored send time survives for the next
            // onCreate, and no tick updates tv_getCode after the screen is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
