/*
 * Lets the user confirm a cash withdrawal. onCreate parses the "data" extra for balance, limits,
 * fee, delay and saved accounts, and preselects an account whose type matches payType. Tapping the
 * account row opens ChooseAccountActivity, and its reply updates the account text and icon.
 * Tapping submit checks the amount against the limits, then asks the server whether a payment
 * password exists and either opens PayPasswordFrameActivity or offers to set one. When the
 * password screen returns, the amount, type, hashed password and account are posted, and on
 * success the activity closes with RESULT_OK.
 */
package com.obsalio.ysgd.module.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfrimWalletActivity extends MActivity {

    @BindView(R.id.tv_paychoose)
    TextView tv_paychoose;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.ll_payChoose)
    LinearLayout ll_payChoose;
    @BindView(R.id.ed_getMoney)
    EditText ed_getMoney;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_delay)
    TextView tv_delay;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * The limit and balance fields are kept as raw strings from the "data" extra and parsed only
     * when submit is pressed.
     */
    private String maxQuota;
    private String balance;
    private String minQuota;
    private String selectedAccount;
    private String delayDays;
    private static final int REQUEST_CHOOSE_ACCOUNT = 100;

    public static final int REQUEST_PAY_PASSWORD = 9000;
    /**
     * Starts at 2, so the account preselected in onCreate is one whose type is 2.
     */
    private int payType = 2; //微信-支付宝类型

    /**
     * Only a success reply shows the server's "msg" and finishes with RESULT_OK; failure and error
     * replies leave the screen open.
     */
    public void postWithdraw(String url,Map<String,String> params) {

        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                ToastUtils.showShort(getActivity(),json.optString("msg"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(JSONObject json) {

            }

            @Override
            public void onError(String resultStr) {

            }
        });
    }

    /**
     * Runs on submit: local amount checks come first, then a password-exists request. The
     * withdrawal itself is posted later from onActivityResult.
     */
    class PayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //表单验证
            final String amount = ed_getMoney.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showShort(getActivity(), "请输入需要提现的金额");
                return;
            } else {
                try {
                    // The range checks run only when balance is non-empty; otherwise any non-empty
                    // amount passes. Example: with minquotas "10", maxquotas "500" and balance
                    // "300", "5" fails the minimum, "600" fails the maximum, "400" fails the
                    // balance check and "200" passes.
                    if (!TextUtils.isEmpty(balance)) {
                        double min = Double.parseDouble(minQuota);
                        double max = Double.parseDouble(maxQuota);
                        if (min > Double.parseDouble(amount)) {
                            ToastUtils.showShort(getActivity(), String.format("最低提现金额为%s", minQuota));
                            return;
                        }
                        if (max < Double.parseDouble(amount)) {
                            ToastUtils.showShort(getActivity(), String.format("剩余可提金额为%s", maxQuota));
                            return;
                        }
                        if (Double.parseDouble(balance) < Double.parseDouble(amount)) {
                            ToastUtils.showShort(getActivity(), "提现金额不足");
                            return;
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(getActivity(), "请输入正确的提现金额");
                    return;

                }

            }
            //判断用户是否设置过支付密码,必须验证密码
            Map<String, String> params = new HashMap<String, String>();
            HttpRequest.postWithDialog(MUrl.existsPayPwdUrl, params, new HttpRequest.ICallListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    // Only the value 1 counts as set; any other or absent value leads to the setup
                    // prompt.
                    int isExists = json.optInt("isExists"); //是否设置过支付密码，1已设置
                    if (isExists == 1) {
                        Intent intent = new Intent(getActivity(), PayPasswordFrameActivity.class);
                        startActivityForResult(intent, REQUEST_PAY_PASSWORD);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("提示");
                        builder.setMessage("您还未设置支付密码，为了资金安全，是否立即设置?");
                        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), ForgetPayPassWordActivity.class);
                                // The prompt opens the password setup screen without requesting a
                                // result, so the withdrawal is not resumed afterward.
                                intent.putExtra("data", 0);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                }

                @Override
                public void onFailure(JSONObject json) {

                }

                @Override
                public void onError(String resultStr) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account picker's reply replaces the account and type; here the type defaults to 1 if
        // the extra is missing.
        if (requestCode == REQUEST_CHOOSE_ACCOUNT && resultCode == RESULT_OK) {
            //选择账户刷新
            selectedAccount = data.getStringExtra("account");
            payType = data.getIntExtra("type", 1);// 1 微信，2支付宝类型
            tv_account.setText(selectedAccount);
            // The current compound drawables are read so that only the left one is replaced and
            // the others stay.
            Drawable[] ds = tv_paychoose.getCompoundDrawables();
            if (payType == 1) {
                Drawable weixin = getResources().getDrawable(R.drawable.icon_wechatpay);/// 这一步必须要做,否则不会显示.
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // minimum size first.
                weixin.setBounds(0, 0, weixin.getMinimumWidth(), weixin.getMinimumHeight());
                tv_paychoose.setCompoundDrawables(weixin, ds[1], ds[2], ds[3]);
                tv_paychoose.setText("微信");
            } else {
                Drawable zhifubao = getResources().getDrawable(R.drawable.icon_alipay);/// 这一步必须要做,否则不会显示.
                zhifubao.setBounds(0, 0, zhifubao.getMinimumWidth(), zhifubao.getMinimumHeight());
                tv_paychoose.setCompoundDrawables(zhifubao, ds[1], ds[2], ds[3]);
                tv_paychoose.setText("支付宝");
            }
        } else if (requestCode == REQUEST_PAY_PASSWORD && resultCode == RESULT_OK) {
            //请求完密码后
            final String amount = ed_getMoney.getText().toString();
            final String result = data.getStringExtra("result");
            // The request is sent from a Runnable that runs 100 ms later on this thread's queue,
            // after onActivityResult has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cost", amount);
                    params.put("type", payType + "");
                    // The password from the "result" extra is sent only as its MD5 hash.
                    params.put("payPassword", MD5.encrypt(result));
                    params.put("account", selectedAccount);
                    postWithdraw(MUrl.addBalanceCashUrl,params);
                }
            }, 100);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrim_wallet);
        ButterKnife.bind(this);
        TitleFragment f = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        f.setTitle2("订单确认");
        tv_submit.setOnClickListener(new PayClickListener());
        try {
            // The screen depends on the "data" extra; a JSON parse failure prints the trace and
            // closes the activity.
            JSONObject json = new JSONObject(getIntent().getStringExtra("data"));
            balance = json.optString("balance");
            minQuota = json.optString("minquotas");
            maxQuota = json.optString("maxquotas");
            String brokerage = json.optString("brokerage");
            delayDays = json.optString("delay");

            tv_content.setText(String.format("最低提现￥%s，剩余可提￥%s", minQuota, maxQuota));
            tv_delay.setText(String.format("手续费用:%s", brokerage));
            tv_submit.setText(String.format("%s个工作日内到账，确认提现", delayDays));
            JSONArray array = json.optJSONArray("cashdata");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Each matching row overwrites the previous one, so with several accounts of
                    // the current type the last one in the array is preselected.
                    if (payType == item.optInt("type")) {
                        tv_account.setText(selectedAccount = item.optString("account"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // The current account and type are passed along so the picker can show them as selected.
        ll_payChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseAccountActivity.class);
                intent.putExtra("account", selectedAccount);
                intent.putExtra("type", payType);
                startActivityForResult(intent, REQUEST_CHOOSE_ACCOUNT);
            }
        });
    }
}
