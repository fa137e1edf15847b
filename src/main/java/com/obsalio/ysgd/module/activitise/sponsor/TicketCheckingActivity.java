/*
 * Lets an organizer type an entry code and check it with the server. uploadInfo reads the input
 * field and shows a prompt when it is empty. Otherwise it posts the code as "applyCode" through
 * verifyCode, which shows the server's "msg" in a toast on success. The failure and error
 * callbacks do nothing.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//验票-输码验证
public class TicketCheckingActivity extends MActivity {

    @BindView(R.id.ed_applyCode)
    EditText ed_applyCode;

    public void verifyCode(String url, Map<String, String> map) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // Only a successful response gives the user feedback, using the server's own
                // message text.
                ToastUtils.showShort(getActivity(), json.optString("msg"));
            }

            @Override
            public void onFailure(JSONObject json) {

            }

            @Override
            public void onError(String strReason) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checking);
        ButterKnife.bind(this);
        ((TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title)).setTitle2("输码验证");
    }

    public void uploadInfo(View view) {
        // The text is not trimmed, so a code of only spaces counts as non-empty and is sent.
        String applyCode = ed_applyCode.getText().toString();
        if (TextUtils.isEmpty(applyCode)) {
            ToastUtils.showShort(getActivity(), "请输入需要验票码");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("applyCode", applyCode);
            verifyCode(MUrl.checkApplyCodeUrl, map);
        }
    }
}
