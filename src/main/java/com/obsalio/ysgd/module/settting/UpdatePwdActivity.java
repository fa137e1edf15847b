/*
 * Lets the user change the password. After binding the two input fields and setting the title,
 * updatePwd checks that both are filled, hashes them with MD5 and posts them through
 * submitRequest. On success the server's message is shown, the hashed new password replaces the
 * stored one in both preference stores, and the screen closes. Failure and error responses are
 * ignored.
 */
package com.obsalio.ysgd.module.settting;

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
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdatePwdActivity extends MActivity {
    @BindView(R.id.ed_oldPwd)
    EditText ed_oldPwd;
    @BindView(R.id.ed_newPwd)
    EditText ed_newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(UpdatePwdActivity.this);
        TitleFragment fr_title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitle2("修改密码");
    }

    /**
     * The View parameter is not used; the method reads both fields directly.
     */
    public void updatePwd(View view) {
        String newPwd = ed_newPwd.getText().toString();
        String oldPwd = ed_oldPwd.getText().toString();

        // The new password is checked first, so with both fields empty only the new password
        // prompt appears.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(getActivity(), "请设置6〜18位新密码");
        } else if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(getActivity(), "请输入旧密码");
        } else {
            // Only the MD5 hashes are sent; the plain text stays in the fields.
            Map<String, String> params = new HashMap<>();
            params.put("oldPassword", MD5.encode(oldPwd));
            params.put("newPassword", MD5.encode(newPwd));
            submitRequest(MUrl.modifyPasswordUrl, params);
        }
    }

    public void submitRequest(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtils.showShort(getActivity(), response.optString("msg"));
                // The new password is read from the field again when the response arrives, and its
                // hash is saved in both stores before the screen closes.
                String newPwd = ed_newPwd.getText().toString();
                CommentSpUtils.saveLoginPwd(MD5.encode(newPwd));
                LoginUserUtils.saveLoginPwdValue(MD5.encode(newPwd));
                finish();
            }

            @Override
            public void onFailure(JSONObject response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
