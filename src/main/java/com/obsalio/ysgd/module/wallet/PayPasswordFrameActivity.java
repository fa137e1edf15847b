/*
 * Dialog-style screen that takes a pay password in a GridPasswordView and, when input is complete,
 * posts its MD5 hash. The "data" extra selects the request. Without an order number it checks the
 * password for the change flow and returns the typed password as "result" with RESULT_OK. With an
 * order number it pays that order from the balance and returns RESULT_OK without data. Failures go
 * through showError, which offers a retry or the forgot-password flow.
 */
package com.obsalio.ysgd.module.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付密码对话框
 * 结束后将结果返回给调用页面
 */
public class PayPasswordFrameActivity extends MActivity {

    /**
     * Tapping sp_click closes the dialog without setting a result, so the caller sees a cancel.
     * Forgot-password opens that flow and leaves this dialog open.
     */
    @OnClick({R.id.sp_click, R.id.tv_forgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sp_click:
                finish();
                break;
            case R.id.tv_forgetPwd:
                //忘记支付密码流程
                Intent intent = new Intent(getActivity(), ForgetPayPassWordActivity.class);
                intent.putExtra("data", 1);//1：表示忘记密码
                startActivity(intent);
                break;
        }
    }


    @BindView(R.id.sp_click)
    View spClick;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.gpv_password)
    GridPasswordView gpvPassword;
    //订单号
    private String orderNum;

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so it applies to this close. The 0 means
        // no entering animation.
        overridePendingTransition(0, R.anim.activity_bottom_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_frame);
        ButterKnife.bind(this);

        orderNum = getIntent().getStringExtra("data");
        setupPasswordView();

        //弹出键盘
        Handler handler = new Handler();
        // Focus is requested 500 ms after onCreate returns rather than at once.
        handler.postDelayed(new Runnable() {
            public void run() {
                gpvPassword.focusInput();
            }
        }, 500);

    }

    public void setupPasswordView() {
        gpvPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_blue_block_white));

        gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(final String psw) {
                // TextUtils.isEmpty treats a null and an empty order number alike.
                if (TextUtils.isEmpty(orderNum)) {
                    //输入密码完成  验证支付密码正确性，修改密码用
                    Map<String, String> params = new HashMap<>();
                    // Only the hash is sent, but psw itself is still captured for the result
                    // below.
                    params.put("payPassword", MD5.encrypt(psw));
                    HttpRequest.postWithDialog(MUrl.checkPayPwdUrl, params, new HttpRequest.ICallListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            //验证成功，return父页面 开启输入新密码界面
                            ToastUtils.showShort(getActivity(), response.optString("msg"));

                            Intent intent = new Intent();
                            // The password as typed, not the hash, goes back to the caller, which
                            // passes it on as the old password.
                            intent.putExtra("result", psw);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(JSONObject response) {
                            showError(response);
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                } else {
                    //发出请求 - - 密码 订单编号
                    Map<String, String> params = new HashMap<>();
                    params.put("paypwd", MD5.encrypt(psw));
                    params.put("orderNum", orderNum);

                    HttpRequest.postWithToast(MUrl.balancePayUrl, params, false, new HttpRequest.ICallListener() {
                        @Override
                        public void onSuccess(JSONObject jo) {
                            //支付成功提示，返回结果
                            ToastUtils.showShort(getActivity(), jo.optString("msg"));
                            // No data intent is attached, so the caller gets only the result code.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(JSONObject jo) {
                            showError(jo);
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                }
            }
        });
    }

    private void showError(JSONObject jo) {
        // When islock is 1, only the message is shown: there is no retry dialog and the input is
        // not cleared.
        if (jo.optInt("islock") == 1) {//账户已锁定
            ToastUtils.showShort(getActivity(), jo.optString("msg"));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage(jo.optString("msg"));
            builder.setPositiveButton("重新输入", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the grid lets the user type again, and the next complete input
                    // sends a new request.
                    gpvPassword.clearPassword();
                }
            });

            builder.setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(), ForgetPayPassWordActivity.class);
                    intent.putExtra("data", 1);
                    startActivity(intent);
                    // This screen finishes without setting a result, so the caller sees a cancel.
                    finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden through the grid's inner EditText after the parent's teardown.
        setKeyboardVisible(gpvPassword.getEditText(), false);
    }
}
