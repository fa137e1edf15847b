/*
 * Takes an account and password, posts them to the login endpoint, and on success stores the
 * returned user and session data, then opens MainActivity and closes itself. SetTextWatcher
 * re-checks both fields after every edit. It enables the commit button only when both are
 * non-empty and the password has at least six characters. login checks the fields and hands a map
 * to requestLogin. onCreate also shows an optional logout message dialog, opens the keyboard after
 * half a second, and links the forgot and register controls to RegisterActivity.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Explode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.dialog.SingleClickDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.MDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends MActivity {

    @BindView(R.id.ed_userName)
    EditText edUserName;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.btnRegister)
    Button btnRegister;

    /**
     * The map must carry account and an MD5-hashed password, as login builds it. On success the
     * password is read again from the field rather than from the map, and its MD5 is stored
     * through both LoginUserUtils and CommentSpUtils. The last sync time is cleared.
     */
    public void requestLogin(Map<String, String> map) {
        HttpRequest.postWithDialog(MUrl.loginUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String loginPwd = edPwd.getText().toString();
                CommentSpUtils.saveLoginUserId(edUserName.getText().toString());
                UserBean userBean = UserBean.createUserBean(jsonObject.optJSONObject("data"));
                userBean.setSessionId(jsonObject.optString("sessionId"));
                CommentSpUtils.saveLoginRealUserId(userBean.getUserid());
                LoginUserUtils.saveLastSyncTime("");
                CommentSpUtils.saveUser(userBean);
                LoginUserUtils.saveLoginPwdValue(MD5.encode(loginPwd));//记录登录密码
                CommentSpUtils.saveIsLogin(true);
                CommentSpUtils.saveLoginUserImg(userBean.getHeadimg());
                CommentSpUtils.saveLoginNickName(userBean.getNickname());
                CommentSpUtils.saveLoginPwd(MD5.encode(loginPwd));
                // Updates the user held by the application object alongside the copy saved to
                // preferences.
                MyApplication.getInstance().setLoginUser(userBean);
                MobclickAgent.onProfileSignIn(CommentSpUtils.getLoginUserId());//友盟统计
                ConnectSpUtils.saveLoginType(0);
                // The database helper is opened only after the login flag and user ids above are
                // saved.
                MDatabase.openHelper();
                sendBroadcast(new Intent("udb_needlogin"));
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in
                // the task rather than stacking a new one over them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(JSONObject jsonObject) {
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    public void login(View view) {
        String account = edUserName.getText().toString();
        String pwd = edPwd.getText().toString();

        // Focus goes to the first empty field, account before password, and nothing is sent in
        // either case.
        if (TextUtils.isEmpty(account)) {
            edUserName.requestFocus();

        } else if (TextUtils.isEmpty(pwd)) {
            edPwd.requestFocus();

        } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            Map<String, String> map = new HashMap<>();
            map.put("account", account);
            // Only the MD5 hash of the password goes into the request.
            map.put("password", MD5.encode(pwd));
            requestLogin(map);
        } else {
            ToastUtils.showShortText(getActivity(), "用户名或密码不能为空");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Explode window transitions need API 21, so older devices skip them.
        if(Build.VERSION.SDK_INT >=21){
            getWindow().setEnterTransition(new Explode().setDuration(300));
            getWindow().setExitTransition(new Explode().setDuration(300));
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // activity_login must hold a TitleFragment under fr_title; otherwise the lookup returns
        // null and the next line throws.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.getToolbar().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleFragment.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        titleFragment.setTitle2("");
       // A non-empty loginoutContent extra shows that text in a one-button dialog whose button
       // only dismisses it.
       String loginOutConetnt= getIntent().getStringExtra("loginoutContent");
        if (!TextUtils.isEmpty(loginOutConetnt))
        {
            final SingleClickDialog dialog=new SingleClickDialog(getActivity(),loginOutConetnt);
            dialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        //延迟自动弹出虚拟键盘
        Handler handler=new Handler();
        // Opens the keyboard on the account field 500 ms after onCreate runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(edUserName,true);
            }
        },500);
        TextCheckUtils.addClearIcon(this, edPwd, R.mipmap.icon_clear_edittext_white);
        TextCheckUtils.addClearIcon(this, edUserName, R.mipmap.icon_clear_edittext_white);
        // Both fields share the same check, so an edit in either one re-evaluates both.
        edPwd.addTextChangedListener(new SetTextWatcher());
        edUserName.addTextChangedListener(new SetTextWatcher());
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forgot link opens RegisterActivity through launch with true, while
                // btnRegister starts it with a plain intent.
                RegisterActivity.launch(getActivity(), true);
            }
        });
    }


    class SetTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Example: account "a" with a five-character password keeps commit disabled, and
            // typing a sixth character enables it.
            if (TextUtils.isEmpty(edPwd.getText().toString()) || TextUtils.isEmpty(edUserName.getText().toString()) || edPwd.length() < 6) {
                //输入不合法
                btnCommit.setEnabled(false);

            } else {
                btnCommit.setEnabled(true);
            }
        }

    }

    @OnClick(R.id.btnRegister)
    public void onViewClicked() {
        //注册
        startActivity(new Intent(getActivity(),RegisterActivity.class));
    }
}
