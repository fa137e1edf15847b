/*
 * Runs a phone-and-password screen that is opened with a paramsMap extra. Watchers on the two
 * inputs format the phone as 3-4-4 groups, show or clear the error labels, and enable tvCommit
 * only while both fields hold values of valid length and no error text is shown. Tapping tvCommit
 * validates the input and plays the message icon animation. When the animation ends, a
 * verification code is requested, and phone, password and paramsMap are then handed to
 * CheckCodeActivity. submitLogin posts either account credentials or a type and uid, stores the
 * returned user on success, and on status 1 routes either to that code flow or to
 * RegisterActivity.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.MDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorRegisterActivity extends MActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * Whenever this label holds text, updateCommitState disables tvCommit and validateAndSubmit
     * refuses to go on; tvPwdError works the same way.
     */
    @BindView(R.id.tv_phoneError)
    TextView tvPhoneError;
    @BindView(R.id.tvPwdError)
    TextView tvPwdError;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Stays null until initMsgAnimation builds it, so initMsgAnimation must run before any
     * startAnimation call.
     */
    private Animation msgAnimation;

    /**
     * Replaced in onCreate by the Intent extra, which is null when the Intent has no paramsMap
     * extra; the value is passed on unchanged to CheckCodeActivity.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_author_register);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        paramsMap = (HashMap<String, String>) getIntent().getSerializableExtra("paramsMap");

        SpannableString spannableString = new SpannableString("点击「加入」，即表示你同意遵守 用户使用和隐私保护协议");
        // The span covers the last 12 characters: the 11-character agreement name plus the space
        // before it. Only that part of the text is tappable.
        spannableString.setSpan(new NoLineCllikcSpan(), "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length() - 12, "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_7)), "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length() - 12, "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableString);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        bindInputWatchers();
    }

    private void bindInputWatchers() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field skips both the formatting and the validity check.
                if (s == null || s.length() == 0) return;
                // 格式化为 3-4-4 分段的手机号
                StringBuilder sb = new StringBuilder();
                // Rebuilds the text. The character at index 3 or 8 is always kept, spaces
                // elsewhere are dropped, and a space is inserted before the last character when
                // the builder reaches length 4 or 9. For example, "1381" becomes "138 1". The
                // setText below runs this watcher again with "138 1", which rebuilds to the same
                // string.
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Writes the text back only when the formatted result differs, and that is what
                // ends the re-entry caused by setText. The cursor is then moved to the end.
                if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString().equals(s.toString())) {
                    etPhone.setText(sb.toString());
                    etPhone.setSelection(sb.length());
                }


                // A valid number clears the phone error, refreshes the button and moves focus to
                // the password field. An invalid number leaves the existing error and button state
                // as they were.
                boolean isPhoneValidate = TextCheckUtils.isMobile(getPhone());
                if (isPhoneValidate) {
                    setPhoneError("");
                    updateCommitState();
                    etPwd.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths 6 through 18 clear the password error. An out-of-range length sets no
                // error here; that is left to focus loss.
                int length = etPwd.getText().length();
                if (length >= 6 && length <= 18) {
                    setPwdError("");
                }
                updateCommitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the password field reports an out-of-range length as an error. The
                // length check in updateCommitState already keeps tvCommit disabled in that case.
                if (!hasFocus) {
                    int length = etPwd.getText().length();
                    if (length < 6 || length > 18) {
                        setPwdError("请输入6-18位密码");
                    } else {
                        setPwdError("");
                        updateCommitState();
                    }
                }
            }
        });
    }

    /**
     * 提交登录
     */
    public void submitLogin(final int type, HashMap<String, String> stringStringHashMap) {

        // A type of 0 or a null map sends the typed account and the MD5.encode result of the typed
        // password to loginUrl. Any other type sends the type and the map's uid to loginGateUrl
        // instead.
        String url = MUrl.loginUrl;
        Map<String, String> params = new HashMap<>();
        if (type == 0 || stringStringHashMap == null) {
            params.put("account", getPhone());
            params.put("password", MD5.encode(etPwd.getText().toString()));
        } else {
            params.put("type", type + "");
            params.put("uid", stringStringHashMap.get("uid"));
            url = MUrl.loginGateUrl;
        }
        // The busy state is an empty button label plus a visible progress bar; each callback below
        // restores "加入" and hides the bar.
        tvCommit.setText("");

        pbLoading.setVisibility(View.VISIBLE);
        HttpRequest.postSilentlyWithToast(url, params, false, new HttpRequest.ICallListener() {
            @Override
            public void onError(String error) {
                tvCommit.setText("加入");

                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                //登录存储用户信息  跳转到首页
                String pwd = etPwd.getText().toString();
                tvCommit.setText("加入");

                pbLoading.setVisibility(View.GONE);
                // The user fields come from the "data" object, while sessionId is read from the
                // top level of the response.
                JSONObject jsonObject = result.optJSONObject("data");
                UserBean userBean = UserBean.createUserBean(jsonObject);
                userBean.setSessionId(result.optString("sessionId"));
                CommentSpUtils.saveLoginRealUserId(userBean.getUserid());
                LoginUserUtils.saveLastSyncTime("");
                CommentSpUtils.saveUser(userBean);
                // For type > 0, the stored login id and password come from the response's mobile
                // and "password" values. For type 0, they are the typed phone and the MD5.encode
                // result of the typed password, the same value that was sent.
                if (type > 0) {
                    CommentSpUtils.saveLoginUserId(userBean.getMobile());
                    LoginUserUtils.saveLoginPwdValue(result.optString("password"));
                    CommentSpUtils.saveLoginPwd(result.optString("password"));
                } else {
                    CommentSpUtils.saveLoginUserId(getPhone());
                    LoginUserUtils.saveLoginPwdValue(MD5.encode(pwd));
                    CommentSpUtils.saveLoginPwd(MD5.encode(pwd));
                }
                CommentSpUtils.saveIsLogin(true);
                CommentSpUtils.saveLoginUserImg(userBean.getHeadimg());
                CommentSpUtils.saveLoginNickName(userBean.getNickname());
                MyApplication.getInstance().setLoginUser(userBean);
                MobclickAgent.onProfileSignIn(CommentSpUtils.getLoginUserId());
                // The login type is stored as 0 whichever type was used for this login.
                ConnectSpUtils.saveLoginType(0);
                MDatabase.openHelper();
                // The broadcast and the MainActivity start with FLAG_ACTIVITY_CLEAR_TOP come only
                // after all user state has been saved, and finish then closes this screen.
                sendBroadcast(new Intent("udb_needlogin"));
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(JSONObject fail) {
                tvCommit.setText("加入");

                pbLoading.setVisibility(View.GONE);
                int status = fail.optInt("status");
                // With status 1, type > 0 opens RegisterActivity with isAuthorLogin and the same
                // map, while type 0 plays the icon animation, whose end requests a code. Any other
                // status shows the server's msg as a toast.
                if (type > 0) {

                    if (status == 1) {
                        Intent intent = new Intent(getActivity(), RegisterActivity.class);
                        intent.putExtra("isAuthorLogin", true);
                        intent.putExtra("paramsMap", stringStringHashMap);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(getActivity(), fail.optString("msg"));
                    }
                } else {
                    if (status == 1) {
                        initMsgAnimation();
                        ivMsg.setVisibility(View.VISIBLE);
                        ivMsg.startAnimation(msgAnimation);
                    } else {
                        ToastUtils.showShort(getActivity(), fail.optString("msg"));
                    }
                }
            }
        });
    }

    /**
     * Empty or null input hides the label as INVISIBLE, which keeps its layout space, and empties
     * its text, the text that updateCommitState and validateAndSubmit test.
     */
    public void setPhoneError(String phoneError) {
        if (TextUtils.isEmpty(phoneError)) {
            tvPhoneError.setVisibility(View.INVISIBLE);
            tvPhoneError.setText("");
        } else {
            tvPhoneError.setVisibility(View.VISIBLE);
            tvPhoneError.setText(phoneError);
        }
    }

    public void setPwdError(String pwdError) {
        if (TextUtils.isEmpty(pwdError)) {
            tvPwdError.setVisibility(View.INVISIBLE);
            tvPwdError.setText("");
        } else {
            tvPwdError.setVisibility(View.VISIBLE);
            tvPwdError.setText(pwdError);
        }
    }

    public String getPhone() {
        // Strips the spaces added by the formatter, so "138 1234 5678" yields "13812345678" for
        // validation and for requests.
        return etPhone.getText().toString().replace(" ", "");
    }

    /**
     * 初始化短信图标动画，结束后请求验证码
     */
    public void initMsgAnimation() {

        // Builds a fresh animation and listener on each call. onAnimationEnd restores the icon,
        // hides it and calls requestVerifyCode, so each played animation leads to one code
        // request.
        msgAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right);
        msgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivMsg.setImageResource(R.mipmap.icon_messagelogin2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivMsg.setImageResource(R.mipmap.icon_messagelogin);
                ivMsg.setVisibility(View.GONE);
                requestVerifyCode();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Enables tvCommit only when both fields are non-empty, both error labels are empty and the
     * password has 6 to 18 characters. For example, phone "13812345678" with password "abc12"
     * (length 5) stays disabled.
     */
    public void updateCommitState() {
        String phone = getPhone();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            tvCommit.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(tvPwdError.getText().toString()) || !TextUtils.isEmpty(tvPhoneError.getText().toString())) {
                tvCommit.setEnabled(false);
            } else if (pwd.length() < 6 || pwd.length() > 18) {
                tvCommit.setEnabled(false);
            } else {
                tvCommit.setEnabled(true);
            }
        }
    }

    /**
     * A tap opens MWebViewActivity with the agreement URL after H5Config.appendSessionId. The span
     * draws in the paint's link color without an underline.
     */
    public class NoLineCllikcSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

            Intent intent = new Intent(getActivity(), MWebViewActivity.class);
            String url = H5Config.appendSessionId(H5Config.userAgreementUrl);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            //设置去下划线
            ds.setUnderlineText(false);

        }
    }

    /**
     * Sends type "0" and the stripped phone to checkCodeUrl, using the same busy state as
     * submitLogin. On success, the phone, the raw password, true and paramsMap go to
     * CheckCodeActivity.launchAuthor.
     */
    public void requestVerifyCode() {
        tvCommit.setText("");
        pbLoading.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("account", getPhone());
        HttpRequest.postSilentlyWithToast(MUrl.checkCodeUrl, params, false,
                new HttpRequest.ICallListener() {
                    @Override
                    public void onError(String error) {
                        tvCommit.setText("加入");

                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        tvCommit.setText("加入");

                        pbLoading.setVisibility(View.GONE);
                        CheckCodeActivity.launchAuthor(getActivity(), getPhone(), etPwd.getText().toString(), true, paramsMap);
                        setPhoneError("");
                    }

                    @Override
                    public void onFailure(JSONObject fail) {
                        if (!TextUtils.isEmpty(fail.toString())) {
                            setPhoneError(fail.optString("msg"));
                        }
                        // When msg was non-empty, the phone error text set above makes this
                        // disable tvCommit until the phone watcher sees a valid number and clears
                        // it.
                        updateCommitState();
                        tvCommit.setText("加入");

                        pbLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Called through the debounced listener set by the ViewBinder, not through a listener set in
     * onCreate.
     */
    @OnClick(R.id.tvCommit)
    public void onViewClicked() {
        validateAndSubmit();
    }

    public void validateAndSubmit() {

        // Checks run in order: empty phone, then empty password, then existing error text, which
        // returns without feedback. Password length and phone validity are not checked here; the
        // button state from updateCommitState covers them.
        String phone = getPhone();
        String pwd = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            setPhoneError("手机号码不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            setPwdError("密码不能为空");
        } else if (!TextUtils.isEmpty(tvPwdError.getText().toString()) || !TextUtils.isEmpty(tvPhoneError.getText().toString())) {
            return;
        } else {
            // initMsgAnimation must come first so that msgAnimation is non-null when
            // startAnimation runs.
            initMsgAnimation();
            ivMsg.setVisibility(View.VISIBLE);
            ivMsg.startAnimation(msgAnimation);
        }


    }


}
