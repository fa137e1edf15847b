/*
 * Adds or edits a cash account that the user's wallet withdraws to, and guards the step with a
 * verification code. The id extra in the start intent picks the mode: when it is empty the user
 * picks Alipay or the other type with radio buttons, and when it is set the existing type is shown
 * as text and the button reads 修改. binding checks the form and posts it, and the code button posts
 * a code request; both go through submitAccount, which tells the two replies apart by URL. After a
 * code request succeeds, a 60-second countdown locks the button, and its start time is saved in
 * shared preferences so a reopened screen carries on with the time that is left.
 */
package com.obsalio.ysgd.module.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class AddWalletAccountActivity extends MActivity {

    @BindView(R.id.rbtn_alipay)
    RadioButton rbtnAlipay;
    @BindView(R.id.rg_group)
    RadioGroup rg_group;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.ed_bindingAccount)
    EditText ed_bindingAccount;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.ed_account)
    EditText ed_account;
    @BindView(R.id.btn_activity_commit)
    Button btn_activity_commit;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    /**
     * 2 stands for the Alipay radio button and 1 for the other choice; in edit mode the value
     * comes from the intent, where 1 is shown as 微信.
     */
    private int accountType = 2;
    /**
     * A non-empty value puts the screen in edit mode and is sent as id to the modify URL.
     */
    private String accountId;
    /**
     * Always set by setupCodeButton in onCreate, so submitAccount and onDestroy can cancel it; it
     * may be an unstarted timer.
     */
    private TimeCount countDownTimer;

    /**
     * Shared by the form submit and the code request. The add and modify URLs finish the screen
     * with RESULT_OK, and any other URL (the code request) starts a fresh countdown. Failures and
     * errors do nothing, so the button stays usable.
     */
    public void submitAccount(final String url, Map<String, String> map) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (url.equals(MUrl.addCashAccountUrl) || url.equals(MUrl.modifyCashAccountUrl)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Saving the time lets setupCodeButton resume the countdown if the screen is
                    // reopened within 60 seconds.
                    CommentSpUtils.saveRegistCodeTime();
                    // The old timer is cancelled first, so two timers never write to the button at
                    // the same time.
                    countDownTimer.cancel();
                    countDownTimer = new TimeCount(60000, 1000);
                    countDownTimer.start();
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Checks the fields in screen order and toasts about the first empty one, sending nothing
     * until all four are filled.
     */
    public void binding(View view) {
        String userName = ed_name.getText().toString();
        String account = ed_account.getText().toString();
        String bindingAccount = ed_bindingAccount.getText().toString();
        String registerCode = ed_code.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(getActivity(), "请输入您的账户姓名");
            return;
        } else if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(getActivity(), "请输入您本人的帐号");
            return;
        }
        else if (TextUtils.isEmpty(bindingAccount)) {
            ToastUtils.showShort(getActivity(), "请输入您的注册帐号");
            return;
        } else if (TextUtils.isEmpty(registerCode)) {
            ToastUtils.showShort(getActivity(), "请输入验证码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + accountType);
        map.put("name", userName);
        map.put("account", account);
        map.put("registerCode", registerCode);
        // The add URL is the default; having an accountId switches to the modify URL and adds the
        // id to the request.
        String url = MUrl.addCashAccountUrl;
        if (!TextUtils.isEmpty(accountId)) {
            url = MUrl.modifyCashAccountUrl;
            map.put("id", accountId);
        }
        submitAccount(url, map);
    }

    /**
     * getRegistCodeElapsed is treated as whole seconds since the last code request. For example,
     * 15 gives a timer of 60000 - 15000 = 45000 ms that starts at once; 0 or 60 and above clears
     * the saved time and builds an unstarted 60-second timer.
     */
    public void setupCodeButton() {
        if (CommentSpUtils.getRegistCodeElapsed() > 0 && CommentSpUtils.getRegistCodeElapsed() < 60) {
            countDownTimer = new TimeCount(60000 - CommentSpUtils.getRegistCodeElapsed() * 1000, 1000);
            countDownTimer.start();
        } else {
            CommentSpUtils.clearRegistCodeTime();
            countDownTimer = new TimeCount(60000, 1000);
        }
        tv_getCode.setOnClickListener(new GetCodeListener());
    }

    /**
     * Asks for a code (type 4) for the phone number or email entered in the binding-account field;
     * an empty field only gets focus and an inline error.
     */
    class GetCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String phoneNum = ed_bindingAccount.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ed_bindingAccount.requestFocus();
                ed_bindingAccount.setError("请填写手机号或邮箱");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "4");
                map.put("account", phoneNum);
                submitAccount(MUrl.checkCodeUrl, map);
            }
        }

    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Re-enables the button with its label and clears the saved start time, so the next screen
         * does not resume a finished countdown.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tv_getCode.setText("获取验证码");
            tv_getCode.setEnabled(true);
            CommentSpUtils.clearRegistCodeTime();

        }

        /**
         * Shows the seconds left using integer division, so 44999 ms displays as 44.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_getCode.setEnabled(false);
            tv_getCode.setText(millisUntilFinished / 1000 + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet_account);
        // Must run before any of the bound fields below are used.
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("绑定资金账户");

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_alipay) {
                    accountType = 2;

                } else {
                    accountType = 1;
                }
            }
        });

        // Edit mode is decided once here; the radio listener above can still change accountType
        // afterwards.
        accountId = getIntent().getStringExtra("id");

        if (!TextUtils.isEmpty(accountId)) {
            // Defaults to 1 when the extra is missing, which is then shown as 微信.
            accountType = getIntent().getIntExtra("type", 1);
            ll_edit.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            titleFragment.setTitle2("修改资金账户");
            if (accountType == 1) {
                tv_account.setText("微信");
            } else {
                tv_account.setText("支付宝");
            }
            btn_activity_commit.setText("修改");
        } else {
            ll_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
        setupCodeButton();
    }

    /**
     * Cancelling stops pending ticks from writing to the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
