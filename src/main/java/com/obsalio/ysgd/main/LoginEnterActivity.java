/*
 * Login entry screen that shows the saved nickname and avatar; tapping the avatar logs in with the
 * account and password already stored in CommentSpUtils. On success the response becomes a
 * UserBean and is saved through the preference helpers, and the app and analytics are told of the
 * user. The database helper is then opened, a "udb_needlogin" broadcast is sent, and MainActivity
 * replaces this screen. A failure with errorcode 1 opens RegisterActivity, and both buttons also
 * open RegisterActivity.
 */
package com.obsalio.ysgd.main;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.MDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginEnterActivity extends MActivity {

    @BindView(R.id.ivHeadView)
    ImageView ivHeadView;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.ivLog)
    ImageView ivLog;

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // The saved nickname is shown after a fixed prefix; for a nickname "Li" the text reads "德友
        // Li".
        tvUserName.setText("德友 " + CommentSpUtils.getLoginNickName());
        ImageLoadBuilder.displayGrayPlaceholderImage(CommentSpUtils.getLoginUserImg(), ivHeadView);
        // The avatar image, not btnLogin, starts the quick login.
        ivHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快速登录
                login();
            }
        });
    }

    //登录系统
    public void login() {
        Map<String, String> params = new HashMap<String, String>();
        // The credentials come from saved preferences, because this screen has no input fields.
        params.put("account", CommentSpUtils.getLoginUserId());
        params.put("password", CommentSpUtils.getLoginPwd());
        HttpRequest.postWithDialog(MUrl.loginUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The same account id that was sent is saved again, so the stored id matches the
                // one that just logged in.
                CommentSpUtils.saveLoginUserId(CommentSpUtils.getLoginUserId());
                UserBean user = UserBean.createUserBean(result.optJSONObject("data"));
                // The session id is read from the top level of the response, not from the "data"
                // object the user was built from.
                user.setSessionId(result.optString("sessionId"));
                // The server's own user id is stored apart from the account name used to log in.
                CommentSpUtils.saveLoginRealUserId(user.getUserid());
                LoginUserUtils.saveLastSyncTime(""); //reset last sync time

                //设置登录信息
                CommentSpUtils.saveUser(user);
                // The password that just worked is copied into the per-user preferences.
                LoginUserUtils.saveLoginPwdValue(CommentSpUtils.getLoginPwd());
                CommentSpUtils.saveIsLogin(true);
                CommentSpUtils.saveLoginUserImg(user.getHeadimg());
                CommentSpUtils.saveLoginNickName(user.getNickname());
                // 友盟统计
                MyApplication.getInstance().setLoginUser(user);
                // MobclickAgent.onProfileSignIn records the sign-in against the account id in
                // Umeng analytics.
                MobclickAgent.onProfileSignIn(CommentSpUtils.getLoginUserId());
                // 默认重置登录登出状态
                ConnectSpUtils.saveLoginType(0);
                //设置DB
                MDatabase.openHelper();

                // Receivers listening for this action learn that a login has just completed.
                sendBroadcast(new Intent("udb_needlogin"));

                //进入主页
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are removed, and finish() then drops this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(JSONObject result) {
                // Only errorcode 1 gets a response; any other failure, and onError, leave the user
                // on this screen with nothing shown by this code.
                if (result.optInt("errorcode") == 1) {//用户未注册
                    //未注册，进入注册页面
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On API 21 and later ivLog is shared under the transition name
                        // "share_image", so the opened screen needs a view with that same name for
                        // the image to animate across.
                        ActivityOptions option = ActivityOptions.makeSceneTransitionAnimation(getActivity(), Pair.create(ivLog, "share_image"));
                        startActivity(intent, option.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter);
        // Binding must come before loadUserInfo, which writes to tvUserName and ivHeadView.
        ButterKnife.bind(this);
        // The title fragment must be declared in the layout with id fr_title; otherwise the calls
        // below throw a NullPointerException.
        final TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        fragment.getToolbar().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        fragment.setTitle2("");

        loadUserInfo();
    }

    @OnClick({R.id.btnLogin, R.id.btnRegister})
    public void onViewClicked(View view) {
        // Both ids lead to RegisterActivity; btnLogin adds a scene transition on API 21 and later,
        // while btnRegister opens it with no options.
        switch (view.getId()) {
            case R.id.btnLogin:
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions option = ActivityOptions.makeSceneTransitionAnimation(this);
                    startActivity(intent, option.toBundle());
                } else {
                    startActivity(intent);
                }

                break;
            case R.id.btnRegister:
                Intent registerIntent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(registerIntent);
                break;
        }
    }

}
