/*
 * Lets the user type a pay password twice into a grid input, then posts the confirmed password,
 * hashed by MD5.encrypt, to one of three server endpoints. onCreate reads the mode, code, account
 * and old password from the intent, then wires the input listener and focuses the grid. Each
 * completed entry goes to one of three confirm methods. All three share the step counter and
 * firstPayPassword: step 0 stores the first entry, and step 1 compares the second entry with it
 * before sending. A successful response shows the server's msg and closes the screen.
 */
package com.obsalio.ysgd.module.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingPayPasswordActivity extends MActivity{
    /**
     * Values of the "data" intent extra; they choose the endpoint when no old password was passed.
     */
    public static final int MODE_PASSWORD_CODE = 0;
    public static final int MODE_OLD_PASSWORD = 1;
    @BindView(R.id.tv_tip)
    TextView tv_Tip;
    @BindView(R.id.gpv_password)
    GridPasswordView gpv_Password;
    /**
     * 0 while waiting for the first entry, 1 while waiting for the confirmation entry.
     */
    private int step = 0;
    /**
     * Replaced in onCreate by the "data_oldPwd" extra, which is null when absent;
     * TextUtils.isEmpty treats null and "" alike.
     */
    private String oldPayPassword = "";
    private String firstPayPassword = "";
    private int mode = MODE_PASSWORD_CODE;
    /**
     * Code and account come from intent extras and go into the request map unchanged, null
     * included.
     */
    private String passwordCode = "";
    private String account;

    /**
     * Runs for MODE_OLD_PASSWORD when no old password was passed, and posts the new password hash,
     * code and account to findPayPwdUrl.
     */
    private void confirmAccountPassword(final String payPassword) {
        if (step == 0) {
            step = step + 1;
            tv_Tip.setText("请再次确认支付密码");
            gpv_Password.clearPassword();
            firstPayPassword = payPassword;
            gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue_block_white));
        } else if (step == 1) {
            // A mismatch drops back to step 0 and clears the stored entry's role, so both entries
            // must be typed again.
            if (!firstPayPassword.equals(payPassword)) {
                step = 0;
                tv_Tip.setText("两次密码输入不一致，请重新输入");
                gpv_Password.clearPassword();
                gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_orange_block_white));
                return;
            }
            HashMap<String,String> parm=new HashMap<>();
            parm.put("payPassword",MD5.encrypt(payPassword));
            parm.put("passwordCode",passwordCode);
            parm.put("account",account);
            // On error or failure only the grid is cleared and step stays 1, so the next entry is
            // compared again with firstPayPassword.
            HttpRequest.postWithDialog(MUrl.findPayPwdUrl, parm, new HttpRequest.ICallListener() {
                @Override
                public void onError(String info) {
                    gpv_Password.clearPassword();
                    tv_Tip.setText("请再次确认支付密码");
                }
                @Override
                public void onSuccess(JSONObject json) {
                    ToastUtils.showShort(getActivity(),json.optString("msg"));
                    finish();
                }

                @Override
                public void onFailure(JSONObject json) {
                    gpv_Password.clearPassword();
                    tv_Tip.setText("请再次确认支付密码");
                }
            });
        }
    }

    /**
     * Runs whenever an old password was passed, whatever the mode, and sends hashes of both the
     * new and old passwords to modifyPayPwdUrl.
     */
    private void confirmChangePassword(final String payPassword) {
        if (step == 0) {
            step = step + 1;
            tv_Tip.setText("请再次确认支付密码");
            gpv_Password.clearPassword();
            firstPayPassword = payPassword;
            gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue_block_white));
        } else if (step == 1) {
            if (!firstPayPassword.equals(payPassword)) {
                step = 0;
                tv_Tip.setText("两次密码输入不一致，请重新输入");
                gpv_Password.clearPassword();
                gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_orange_block_white));
                return;
            }
            HashMap<String,String> parm=new HashMap<>();
            parm.put("payPassword",MD5.encrypt(payPassword));
            parm.put("oldPayPassword",MD5.encrypt(oldPayPassword));
            HttpRequest.postWithDialog(MUrl.modifyPayPwdUrl, parm, new HttpRequest.ICallListener() {
                @Override
                public void onError(String info) {
                    gpv_Password.clearPassword();
                    tv_Tip.setText("请重新输入支付密码");
                    // Keeps the retry at the confirmation step, so the first entry does not need
                    // to be typed again.
                    step=1;
                    gpv_Password.clearPassword();
                }
                @Override
                public void onSuccess(JSONObject json) {
                    ToastUtils.showShort(getActivity(),json.optString("msg"));
                    finish();
                }

                @Override
                public void onFailure(JSONObject json) {
                    gpv_Password.clearPassword();
                    tv_Tip.setText("请重新输入支付密码");
                    step=1;
                    gpv_Password.clearPassword();
                }
            });
        }
    }

    /**
     * Runs for MODE_PASSWORD_CODE, the default, when no old password was passed; it sends the same
     * fields as the account path but posts to addPayPwdUrl.
     */
    private void confirmResetPassword(final String payPassword) {
        if (step == 0) {
            step = step + 1;
            tv_Tip.setText("请再次确认支付密码");
            gpv_Password.clearPassword();
            firstPayPassword = payPassword;
            gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue_block_white));
        } else if (step == 1) {
            if (!firstPayPassword.equals(payPassword)) {
                step = 0;
                tv_Tip.setText("两次密码输入不一致，请重新输入");
                gpv_Password.clearPassword();
                gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_orange_block_white));
                return;
            }
            HashMap<String,String> parm=new HashMap<>();
            parm.put("payPassword",MD5.encrypt(payPassword));
            parm.put("passwordCode",passwordCode);
            parm.put("account",account);
            HttpRequest.postWithDialog(MUrl.addPayPwdUrl, parm, new HttpRequest.ICallListener() {
                @Override
                public void onError(String info) {
                    gpv_Password.clearPassword();
                    tv_Tip.setText("请再次确认支付密码");
                }
                @Override
                public void onSuccess(JSONObject json) {
                    ToastUtils.showShort(getActivity(),json.optString("msg"));
                    finish();
                }

                @Override
                public void onFailure(JSONObject json) {
                    gpv_Password.clearPassword();
                    tv_Tip.setText("请再次确认支付密码");
                }
            });
        }
    }

    public void initPasswordView() {

        tv_Tip.setText("请设置支付密码");
        gpv_Password.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue_block_white));
        gpv_Password.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

                // A non-empty old password selects the change flow before mode is looked at.
                if (!TextUtils.isEmpty(oldPayPassword)) {
                    confirmChangePassword(psw);
                } else {
                    if (mode == MODE_PASSWORD_CODE) {
                        confirmResetPassword(psw);
                    } else if (mode == MODE_OLD_PASSWORD) {
                        confirmAccountPassword(psw);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting_pay_password);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("设置支付密码");
        // Without a "data" extra the screen falls back to MODE_PASSWORD_CODE.
        mode = getIntent().getIntExtra("data", MODE_PASSWORD_CODE);
        passwordCode = getIntent().getStringExtra("data_code");
        account = getIntent().getStringExtra("data_account");

        oldPayPassword= getIntent().getStringExtra("data_oldPwd");
        initPasswordView();
        // The Handler is created on the main thread, so the focus call runs there 500 ms after
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gpv_Password.focusInput();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
