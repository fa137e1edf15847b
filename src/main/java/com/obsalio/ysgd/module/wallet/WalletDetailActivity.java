/*
 * Shows the user's wallet. onCreate binds the views, titles the screen, posts an empty-parameter
 * balance query and attaches click handlers. A successful response fills the balance and pending
 * amount, keeps the raw JSON and records the certification status. The score shown comes from the
 * logged-in user, not from the response. The withdraw button chooses its action from that status.
 * Status 1 opens the confirm screen with the raw JSON, and a RESULT_OK return from it runs the
 * balance query again, so the view fields and these two values are shared between the listeners
 * and the request callback.
 */
package com.obsalio.ysgd.module.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户钱包详情
 */
public class WalletDetailActivity extends MActivity {

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_getMoney)
    TextView tv_getMoney;
    @BindView(R.id.tv_moneyCount)
    TextView tv_moneyCount;
    @BindView(R.id.ll_waitPay)
    LinearLayout ll_waitPay;
    @BindView(R.id.tv_payList)
    TextView tv_payList;
    @BindView(R.id.tv_getMoneyList)
    TextView tv_getMoneyList;
    @BindView(R.id.ll_payPassword)
    LinearLayout ll_payPassword;
    @BindView(R.id.tv_sorce)
    TextView tvSorce;//积分

    /**
     * Stays null until the first successful response, and is passed on only when certifiedStatus
     * is 1.
     */
    private String detailJson;//data数据源
    /**
     * Starts at 0, so a withdraw tap before any response arrives shows the under-review dialog.
     */
    private int certifiedStatus = 0;//0审核中 1已认证 2、3需完成认证
    /**
     * onActivityResult matches this code to tell the confirm screen's result apart from other
     * results.
     */
    private static final int REQUEST_CODE_CONFIRM_WALLET = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        // This must run before initListeners, which attaches handlers to the bound fields.
        ButterKnife.bind(this);
        TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitle2("我的钱包");
        Map<String, String> params = new HashMap<>();
        //用户账户余额查询接口
        loadWalletDetail(MUrl.getUserBalanceUrl, params);
        initListeners();
    }

    private void initListeners() {
        //支付密码
        ll_payPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PayPassWordActivity.class);
                startActivity(intent);
            }
        });
        //待付账单
        ll_waitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WaitPayBillListActivity.class);
                startActivity(intent);
            }
        });
        //提现记录
        tv_getMoneyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WalletMoneyListActivity.class);
                startActivity(intent);
            }
        });
        //提现按钮
        tv_getMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A status outside 0 to 3, for example 4, matches no branch, so the tap does
                // nothing.
                if (certifiedStatus == 1) {
                    Intent intent = new Intent(getActivity(), ConfrimWalletActivity.class);
                    // The confirm screen gets the whole balance response as a string under the key
                    // "data".
                    intent.putExtra("data", detailJson);
                    startActivityForResult(intent, REQUEST_CODE_CONFIRM_WALLET);
                } else if (certifiedStatus == 2 || certifiedStatus == 3) {
                    // The listener passed to the dialog opens the identity-information screen.
                    DialogUtils.showMessageDialog(getActivity(), "提示", "为了帐号资金安全，请您完成个人认证，提现只能提到本人帐户中。", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), IdentityInformationActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                } else if (certifiedStatus == 0) {
                    //审核中
                    DialogUtils.showMessageDialog(getActivity(), "提示", "您的身份信息正在审核中，请耐心等待").show();
                }
            }
        });
        //交易流水，账单列表
        tv_payList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BillListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取用户钱包信息
     */
    public void loadWalletDetail(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The full response is stored before any field is read, so the withdraw flow
                // always forwards the latest reply.
                detailJson = response.toString();
                String balance = response.optString("balance");
                String noClear = response.optString("noclear");
                // optInt returns 0 when the key is missing or not numeric, so such a reply is
                // treated as under review.
                certifiedStatus = response.optInt("certifiedstatus");

                tv_balance.setText(balance);
                // optString returns an empty string for a missing key, which shows just "元".
                tv_moneyCount.setText(noClear + "元");

                // Example: a user score of "120" shows "120分", while a score of "0" or no
                // logged-in user shows "无".
                UserBean userBean = getLoginUser2();
                if (userBean != null && !"0".equals(userBean.getScore())) {
                    tvSorce.setText(userBean.getScore() + "分");//积分
                } else {
                    tvSorce.setText("无");
                }
            }

            // Failures and errors change nothing, so the views and certifiedStatus keep their last
            // values.
            @Override
            public void onFailure(JSONObject errorResponse) {

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the confirm screen reloads the balance. A cancelled
        // withdrawal leaves the shown figures as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONFIRM_WALLET) {
            Map<String, String> params = new HashMap<>();
            //用户账户余额查询接口
            loadWalletDetail(MUrl.getUserBalanceUrl, params);
        }
    }
}
