/*
 * Pay-password menu with change and forgot entries. Both entries first post to existsPayPwdUrl to
 * learn whether a pay password exists. If one exists, change opens PayPasswordFrameActivity for a
 * result and, on RESULT_OK, passes the returned password to SettingPayPasswordActivity, while
 * forgot opens ForgetPayPassWordActivity in mode 1. If none exists, both entries show the same
 * dialog, which offers first-time setup (mode 0) or closes this menu.
 */
package com.obsalio.ysgd.module.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付密码
 * 修改密码，忘记密码
 */
public class PayPassWordActivity extends MActivity {
    /**
     * The request code onActivityResult matches to pick out the password dialog's answer.
     */
    public final static int payPwdRequestCode = 9000;

    @BindView(R.id.tv_editPayPwd)
    TextView tv_EditPayPwd;
    @BindView(R.id.tv_forgetPayPwd)
    TextView tv_ForgetPayPwd;

    @OnClick(R.id.tv_editPayPwd)
    public void editPwd(TextView textView){
        //修改密码：已设置支付密码时先验证原密码
        Map<String,String> params = new HashMap<>();
        // The request carries no parameters from this screen.
        HttpRequest.postWithDialog(MUrl.existsPayPwdUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // optInt returns 0 for a missing key, so a missing key and any value other than 1
                // are treated as no password set.
                if(response.optInt("isExists") == 1){//已设置支付密码
                    //开启验证支付密码页
                    Intent intent = new Intent(getActivity(),PayPasswordFrameActivity.class);
                    startActivityForResult(intent, payPwdRequestCode);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未设置支付密码，为了资金安全，是否立即设置?");
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), ForgetPayPassWordActivity.class);
                            intent.putExtra("data", 0);
                            // Setup opens on top without finishing this menu, so going back
                            // returns here.
                            getActivity().startActivity(intent);
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the whole menu, not only the dialog.
                            finish();
                        }
                    });
                    builder.create().show();
                }
            }

            // Failures and errors are ignored, so nothing opens.
            @Override
            public void onFailure(JSONObject response) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @OnClick(R.id.tv_forgetPayPwd)
    public void forgetPwd(TextView textView){
        Map<String,String> params = new HashMap<>();
        HttpRequest.postWithDialog(MUrl.existsPayPwdUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Same existence check and fallback dialog as editPwd; only the branch where a
                // password exists differs.
                if(response.optInt("isExists") == 1){//已设置支付密码
                    //进入忘记支付密码流程
                    Intent intent = new Intent(getActivity(), ForgetPayPassWordActivity.class);
                    intent.putExtra("data", 1);//1：表示忘记密码
                    startActivity(intent);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("您还未设置支付密码，为了资金安全，是否立即设置?");
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), ForgetPayPassWordActivity.class);
                            intent.putExtra("data", 0);
                            getActivity().startActivity(intent);
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.create().show();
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

    public void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and non-OK results, for example the dialog closed by tapping outside
        // it, do nothing.
        if (requestCode == payPwdRequestCode){
            if(resultCode == RESULT_OK){
                // The dialog returns the password as typed, not hashed, and it is passed on as
                // "data_oldPwd".
                String result = data.getStringExtra("result");
                //进入输入新密码界面
                Intent intent = new Intent(getActivity(), SettingPayPasswordActivity.class);
                intent.putExtra("data_oldPwd", result);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_list);
        // Binding must follow setContentView so the required views exist.
        ButterKnife.bind(this);

        TitleFragment titleFragment = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("支付密码");

        initViews();
    }
}
