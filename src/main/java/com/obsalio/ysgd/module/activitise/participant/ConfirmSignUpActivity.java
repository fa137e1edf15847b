/*
 * Collects a name, a mobile number and, when the activity requires it, an ID number, then signs
 * the user up with a chosen ticket. onCreate reads the "chooseMap" and "selectBean" extras and
 * returns early if either is missing, which leaves the ID row hidden and skips the identity check.
 * Otherwise it shows or hides the ID row from chooseMap and starts an identity check; the check's
 * callback may prefill and lock fields from the logged-in user. nextStep validates the inputs and
 * builds a formData JSON string plus the ticket id. submitSignUp posts these, then routes free
 * tickets to the success screen and paid tickets to order confirmation, and closes the form.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.TicketBean;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.IdentityCheckUtils;
import com.obsalio.ysgd.common.utils.VerifyUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 确认报名
 */
public class ConfirmSignUpActivity extends MActivity {
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_identity)
    EditText ed_identity;

    /**
     * Only the "isidcard" key is read. A value of 1 means an ID number is required.
     */
    private HashMap<String, Integer> chooseMap;//选择的条件

    private TicketBean ticket;//用来报名的门票

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_signup);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitle2("填写报名信息");

        ((LinearLayout) ed_identity.getParent()).setVisibility(View.GONE);//默认隐藏身份证号


        // Unchecked cast; an extra of another type would fail here.
        chooseMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("chooseMap");
        ticket = (TicketBean) getIntent().getSerializableExtra("selectBean");

        // Without either extra the form shows but nothing is prefilled. nextStep would then use a
        // null ticket.
        if (chooseMap == null || ticket == null) {
            return;
        }

        // The check runs only at checkIdentity below, after the initial row visibility is set, so
        // the callback can still override that visibility.
        IdentityCheckUtils identityCheckUtils = new IdentityCheckUtils(getActivity(), false, new IdentityCheckUtils.CheckReuslt() {
            @Override
            public void onCheckResult(int certType, int certState) {

                UserBean ub = getLoginUser2();
                // certType 1 fills the name from the user's identity name and makes it read-only.
                if (certType == 1) {
                    ed_name.setText(ub.getIdentityname());
                    ed_name.setEnabled(false);
                }

                if (chooseMap.get("isidcard") != null && chooseMap.get("isidcard").toString().equals("1")) {
                    ((LinearLayout) ed_identity.getParent()).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(ub.getIdentitycode())) {
                        // The stored ID number is prefilled and locked only when the user's type
                        // is not 1.
                        if (ub.getType()!= 1) {
                            ed_identity.setText(ub.getIdentitycode());
                            ed_identity.setEnabled(false);
                        }
                    }
                } else {
                    ((LinearLayout) ed_identity.getParent()).setVisibility(View.GONE);
                }
            }
        });

        // Sets the row's visibility before the check, so the row is correct even if the callback
        // never fires.
        if (chooseMap.get("isidcard") != null && chooseMap.get("isidcard").toString().equals("1")) {
            ((LinearLayout) ed_identity.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) ed_identity.getParent()).setVisibility(View.GONE);
        }

        identityCheckUtils.checkIdentity();
    }

    @Override
    public void setTransparentStatusBar() {

    }

    public void nextStep(View view) {

        String realName = ed_name.getText().toString().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort(getActivity(), "请输入您的姓名");
            return;
        }

        String phone = ed_mobile.getText().toString().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getActivity(), "请输入您的手机号码");
            return;
        }
        if (!VerifyUtils.isMobile(phone)) {
            ToastUtils.showShort(getActivity(), "请输入正确的手机号码");
            return;
        }

        String idCard = "";
        // The row's visibility decides whether an ID is required. While the row is hidden, idCard
        // stays "" and is sent empty.
        if (((LinearLayout) ed_identity.getParent()).getVisibility() == View.VISIBLE) {
            idCard = ed_identity.getText().toString();
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showShort(getActivity(), "请输入您的身份证号码");
                return;
            }
        }
        if (((LinearLayout) ed_identity.getParent()).getVisibility() == View.VISIBLE) {
            if (!VerifyUtils.isIdCard(idCard)) {
                ToastUtils.showShort(getActivity(), "请输入正确的身份证");
                return;
            }
        }

        // formData carries the JSON as a single string, and "id" carries the ticket id.
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jo = new JSONObject();
        try {
            jo.put("activitieid", ticket.getActivitieId());
            jo.put("name", realName);
            jo.put("mobile", phone);
            jo.put("idcard", idCard);
        } catch (JSONException e) {
            // JSONObject.put throws only for invalid values. The error is printed and the request
            // is still sent.
            e.printStackTrace();
        }

        params.put("formData", jo.toString());
        params.put("id", ticket.getId() + "");

        //报名
        submitSignUp(MUrl.activityRegLstUrl, params);
    }


    public void submitSignUp(String url, Map<String, String> map) {

        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    // This compares references, which is true when the caller passes the
                    // MUrl.activityRegLstUrl constant itself, as nextStep does.
                    if (url == MUrl.activityRegLstUrl) {
                        //门票为免费,跳过支付直接报名
                        if (TextUtils.isEmpty(ticket.getPrice()) || !(Double.parseDouble(ticket.getPrice()) > 0)) {
                            // A price that is empty, "0" or "0.00" counts as free and opens the
                            // success screen. "15" opens ConfirmOrderActivity instead.
                            Intent intent = new Intent(getActivity(), SignUpSuccessActivity.class);
                            intent.putExtra("id", ticket.getActivitieId() + "");
                            startActivity(intent);
                        } else {
                            //付款
                            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                            intent.putExtra("id", ticket.getActivitieId() + "");
                            startActivity(intent);
                        }
                        // The form closes on either route, so going back does not return to it.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
