/*
 * Lets the user edit their nickname. The field starts with the "nickName" intent extra, and the
 * title bar's save button posts the text to MUrl.modifyAccountUrl only when it is not empty. On
 * success it shows the server's "msg", updates the nickname of the application's login user, sets
 * RESULT_OK and finishes. The failure and error callbacks do nothing, so in those cases the screen
 * stays open with the text unchanged.
 */
package com.obsalio.ysgd.module.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改个人信息
 */
public class EditUserInfoActivity extends MActivity {
    @BindView(R.id.ed_nickName)
    EditText ed_nickName;

    /**
     * Sends data as a POST through HttpRequest.postWithDialog. On success the local nickname is
     * read from the edit field again rather than from data, so it reflects whatever the field
     * holds when the response arrives.
     */
    public void updateNickname(String url, Map<String, String> data) {
        HttpRequest.postWithDialog(url, data, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtils.showShort(getActivity(), response.optString("msg"));
                MyApplication.getInstance().getLoginUser().setNickname(ed_nickName.getText().toString());
                // RESULT_OK carries no extras; the new nickname is passed on only through the
                // application's login user.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(JSONObject errorResponse) {

            }

            @Override
            public void onError(String error) {

            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_item);
        ButterKnife.bind(this);

        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("昵称");
        titleFragment.setSubmitButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("nickname", ed_nickName.getText().toString());
                // The map is filled before this check, but it is sent only for non-empty text; an
                // empty nickname just shows a prompt toast.
                if(TextUtils.isEmpty(ed_nickName.getText().toString())) {
                    ToastUtils.showShort(getActivity(), "请输入您的昵称");
                } else {
                    updateNickname(MUrl.modifyAccountUrl, data);
                }
            }
        });

        Intent intent = getIntent();
        String nickName = intent.getStringExtra("nickName");
        ed_nickName.setText(nickName);
        TextCheckUtils.attachTextCheck(this, ed_nickName);
    }
}
