/*
 * Drives the phone and password screen in two modes chosen by the "forgetPwd" intent extra: join
 * or sign in, and password reset. The phone and password watchers keep the error labels and the
 * commit button's enabled state in step, and the error labels' text acts as the validity flag. In
 * join mode, commit first tries a login; a failure with status 1 plays the message animation,
 * whose end requests a verification code and opens CheckCodeActivity. Reset mode goes straight to
 * the animation. Third-party sign-in runs through UMShareAPI authorize, then a platform info
 * fetch, then submitRegister with a nonzero type. On success the user is stored and MainActivity
 * starts.
 */
package com.obsalio.ysgd.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.LinearLayout;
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
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.dialog.SingleClickDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.MDatabase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends MActivity {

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
    @BindView(R.id.tv_phoneError)
    TextView tvPhoneError;
    @BindView(R.id.tvPwdError)
    TextView tvPwdError;
    @BindView(R.id.tv_Clip)
    TextView tvClip;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.tv_pwdHint)
    TextView tvPwdHint;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.ivWeiChat)
    ImageView ivWeiChat;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    @BindView(R.id.ivWeiBo)
    ImageView ivWeiBo;
    @BindView(R.id.llLogin)
    LinearLayout llLogin;
    @BindView(R.id.tvAuthorLogin)
    TextView tvAuthorLogin;


    /**
     * Rebuilt by prepareMsgAnimation on each use. It stays null until the first call, so that
     * method must run before any startAnimation.
     */
    private Animation msgAnimation;
    /**
     * Read once from the intent in onCreate. It picks the titles, the button text, the code
     * request type and whether commit logs in or requests a code.
     */
    private boolean forgetPwd = false;

    /**
     * The flag goes in as the "forgetPwd" extra, which onCreate reads with false as the default.
     */
    public static void launch(MActivity activityContext, boolean isForgetPwd) {
        Intent intent = new Intent(activityContext, RegisterActivity.class);
        intent.putExtra("forgetPwd", isForgetPwd);
        activityContext.startActivity(intent);
    }

    /**
     * Called only in join mode, so the third-party icons and the phone check on focus loss are
     * absent from the reset screen.
     */
    private void initAuthorLogin() {
        llLogin.setVisibility(View.VISIBLE);
        tvAuthorLogin.setVisibility(View.VISIBLE);
        ivWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize(SHARE_MEDIA.WEIXIN);
            }
        });
        ivWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize(SHARE_MEDIA.SINA);
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize(SHARE_MEDIA.QQ);
            }
        });
        // On leaving the phone field, an empty value or a value failing isPhoneNumber sets an
        // error. A valid value only refreshes the button and does not clear an earlier error; the
        // text watcher does that clearing.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(getPhone())) {
                        if (!TextCheckUtils.isPhoneNumber(getPhone())) {
                            showPhoneError("请输入正确的手机号码");
                        } else {
                            updateCommitState();
                        }
                    } else {
                        showPhoneError("手机号码不能为空");
                    }
                }
            }
        });
    }

    /**
     * First step of third-party sign-in. The profile fetch starts only when the authorization
     * result map is non-null; a null map ends silently with no message.
     */
    public void authorize(SHARE_MEDIA share_media) {
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (data != null) {
                    fetchPlatformInfo(share_media);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort(getActivity(), "取消操作");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showShort(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Maps the platform to a login type and a parameter map: WEIXIN gives 1, SINA gives 2 and QQ
     * gives 3.
     */
    public void fetchPlatformInfo(SHARE_MEDIA platformType) {
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platformType, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Any other platform leaves type 0 and a null map. submitRegister then takes its
                // phone and password branch.
                int loginType = 0;
                HashMap<String, String> paramsMap = null;
                if (platform == SHARE_MEDIA.WEIXIN) {
                    loginType = 1;
                    paramsMap = parseWeixinInfo(data);
                } else if (platform == SHARE_MEDIA.QQ) {
                    loginType = 3;
                    paramsMap = parseQqInfo(data);
                } else if (platform == SHARE_MEDIA.SINA) {
                    loginType = 2;
                    paramsMap = parseSinaInfo(data);
                }
                submitRegister(loginType, paramsMap);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort(getActivity(), "取消啦");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int act, Throwable e) {
                ToastUtils.showShort(getActivity(), "解析失败了");
            }
        });
    }

    /**
     * Builds the third-party parameter map from WeChat fields, using unionid as uid. Missing keys
     * are stored as null values.
     */
    public HashMap<String, String> parseWeixinInfo(Map<String, String> data) {
        String nick_name = data.get("screen_name");
        String avatar_url = data.get("profile_image_url");
        String gender = data.get("gender");
        String unionId = data.get("unionid");
        String province = data.get("province");
        String city = data.get("city");

        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", avatar_url);
        map.put("nickname", nick_name);
        map.put("uid", unionId);

        // Defaults to male. Only a gender value of "2" gives female, so an empty or absent value
        // and any other value all give male.
        String sex = "男";
        if (!TextUtils.isEmpty(data.get("gender"))) {
            if (gender.equals("2")) {
                sex = "女";
            } else {
                sex = "男";
            }
        }
        map.put("gender", sex);
        map.put("province", province);
        map.put("city", city);
        map.put("registerType", "1");
        return map;
    }

    /**
     * Uses the Weibo "id" as uid. Province and city are not separate fields here and come from
     * "location".
     */
    public HashMap<String, String> parseSinaInfo(Map<String, String> data) {
        String profileimageurl = data.get("profile_image_url");
        String screenname = data.get("screen_name");
        String gender = data.get("gender");
        String id = data.get("id");

        String province = "";
        String city = "";
        // Splits "location" on single spaces and needs at least two parts. "A B" gives province A
        // and city B, "A B C" drops C, and a one-word value leaves both empty strings.
        if (data.get("location") != null && data.get("location").split(" ").length > 1) {
            province = data.get("location").split(" ")[0];
            city = data.get("location").split(" ")[1];
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", profileimageurl);
        map.put("nickname", screenname);
        map.put("uid", id);

        // Unlike the WeChat parser, the default is female. Only "m" gives male.
        String sex = "女";
        if (!TextUtils.isEmpty(data.get("gender"))) {
            if (gender.equals("m")) {
                sex = "男";
            } else {
                sex = "女";
            }
        }
        map.put("gender", sex);
        map.put("province", province);
        map.put("city", city);
        map.put("registerType", "2");
        return map;
    }

    /**
     * Uses the QQ openid as uid and copies the gender value unchanged, with no mapping to the
     * labels the other parsers use.
     */
    public HashMap<String, String> parseQqInfo(Map<String, String> data) {
        String profileimageurl = data.get("profile_image_url");
        String screenname = data.get("screen_name");
        String gender = data.get("gender");
        String id = data.get("openid");

        String province = data.get("province");
        String city = data.get("city");

        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", profileimageurl);
        map.put("nickname", screenname);
        map.put("uid", id);

        map.put("gender", gender);
        map.put("province", province);
        map.put("city", city);
        map.put("registerType", "3");
        return map;
    }

    /**
     * Shared by phone login (loginType 0, null map) and third-party login (types 1 to 3 with a
     * parsed map). The button text is cleared and the spinner shown until one of the three
     * callbacks restores them.
     */
    public void submitRegister(final int loginType, final HashMap<String, String> paramsMap) {
        String url = MUrl.loginUrl;
        Map<String, String> params = new HashMap<>();
        // Both a nonzero type and a map are needed for the gate URL with type and uid. Otherwise
        // the phone and password fields are sent to the login URL.
        if (loginType != 0 && paramsMap != null) {
            params.put("type", loginType + "");
            params.put("uid", paramsMap.get("uid"));

            url = MUrl.loginGateUrl;
        } else {
            params.put("account", getPhone());
            // The password is sent as its MD5 hash, never as typed.
            params.put("password", MD5.encode(etPwd.getText().toString()));
        }

        tvCommit.setText("");
        pbLoading.setVisibility(View.VISIBLE);
        HttpRequest.postSilentlyWithToast(url, params, false, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // The password is read again when the response arrives, so an edit made during the
                // request affects the hash that is stored below.
                String pwd = etPwd.getText().toString();
                tvCommit.setText("加入");
                pbLoading.setVisibility(View.GONE);
                UserBean userBean = UserBean.createUserBean(data.optJSONObject("data"));
                userBean.setSessionId(data.optString("sessionId"));
                // 保存玩家的userId
                CommentSpUtils.saveLoginRealUserId(userBean.getUserid());
                LoginUserUtils.saveLastSyncTime("");

                CommentSpUtils.saveUser(userBean);

                // Third-party logins store the mobile number and the password the server returned.
                // Phone logins store the typed phone and the MD5 of the field.
                if (loginType > 0) {
                    CommentSpUtils.saveLoginUserId(userBean.getMobile());
                    LoginUserUtils.saveLoginPwdValue(data.optString("password"));
                    CommentSpUtils.saveLoginPwd(data.optString("password"));
                } else {
                    // 记录用户的loginUserId
                    CommentSpUtils.saveLoginUserId(getPhone());
                    LoginUserUtils.saveLoginPwdValue(MD5.encode(pwd));
                    CommentSpUtils.saveLoginPwd(MD5.encode(pwd));
                }

                CommentSpUtils.saveIsLogin(true);
                CommentSpUtils.saveLoginUserImg(userBean.getHeadimg());
                CommentSpUtils.saveLoginNickName(userBean.getNickname());
                MyApplication.getInstance().setLoginUser(userBean);
                // Reads the user id back from storage, so it must run after saveLoginUserId above.
                MobclickAgent.onProfileSignIn(CommentSpUtils.getLoginUserId());

                // Login type is stored as 0 on both branches, and the database helper is opened
                // after the user is saved.
                ConnectSpUtils.saveLoginType(0);
                MDatabase.openHelper();
                sendBroadcast(new Intent("udb_needlogin"));

                // 注册成功后，直接进首页
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP plus finish removes this screen, so back from the main screen does not
                // return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg) {
                tvCommit.setText("加入");
                pbLoading.setVisibility(View.GONE);
            }

            // Status 1 is handled per login kind. Any other status shows the server's "msg" as a
            // toast.
            @Override
            public void onFailure(JSONObject data) {
                tvCommit.setText("加入");
                pbLoading.setVisibility(View.GONE);
                int status1 = data.optInt("status");

                if (loginType > 0) {
                    if (status1 == 1) {
                        Intent intent = new Intent(getActivity(), AuthorRegisterActivity.class);
                        intent.putExtra("isAuthorLogin", true);
                        // The parsed map travels as a Serializable extra, so
                        // AuthorRegisterActivity gets the same uid, nickname and avatar values.
                        intent.putExtra("paramsMap", paramsMap);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(getActivity(), data.optString("msg"));
                    }
                } else {
                    // In phone mode, status 1 moves on to the verification code step, through the
                    // animation's end callback.
                    if (status1 == 1) {
                        prepareMsgAnimation();
                        ivMsg.setVisibility(View.VISIBLE);
                        ivMsg.startAnimation(msgAnimation);
                    } else {
                        ToastUtils.showShort(getActivity(), data.optString("msg"));
                    }
                }
            }
        });
    }

    /**
     * Binding must come before any field use, because every view field stays null until
     * ButterKnife.bind runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);

        final TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);

        // An optional message passed by the caller is shown once in a dialog whose only button
        // dismisses it.
        String loginoutContent = getIntent().getStringExtra("loginoutContent");
        if (!TextUtils.isEmpty(loginoutContent)) {
            final SingleClickDialog dialog = new SingleClickDialog(getActivity(), loginoutContent);
            dialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        forgetPwd = getIntent().getBooleanExtra("forgetPwd", false);

        // Reset mode hides the agreement tip and the forgot link, relabels the screen, and shows
        // the two extra text actions.
        if (forgetPwd) {
            tvTip.setVisibility(View.GONE);
            titleFragment.setTitle2("忘记密码");
            tvCommit.setText("重置");
            tvPwdHint.setText("新密码");
            tvEmail.setVisibility(View.VISIBLE);
            tvClip.setVisibility(View.VISIBLE);

            tvEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进登录界面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });


            tvClip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies a fixed string to the clipboard through the legacy text
                    // ClipboardManager and confirms with a toast.
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText("123456789");
                    ToastUtils.showShort(getActivity(), "复制成功，快来加入我们星辰大家庭吧!");
                }
            });


            tvForget.setVisibility(View.GONE);
        } else {
            tvForget.setVisibility(View.VISIBLE);
            tvForget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reopens this same screen in reset mode on top of the current one.
                    RegisterActivity.launch(getActivity(), true);
                }
            });
            titleFragment.setTitle2("德友，你好");

            SpannableString spannableString = new SpannableString("点击「加入」，即表示你同意遵守 用户使用和隐私保护协议");
            // The tip ends with a space and an 11-character agreement phrase, so length minus 12
            // starts the span at that space and covers the whole phrase. Editing the text changes
            // this offset.
            spannableString.setSpan(new NoLineCllikcSpan(), "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length() - 12,
                    "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_7)),
                    "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length() - 12,
                    "点击「加入」，即表示你同意遵守 用户使用和隐私保护协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps. Without it the
            // text only looks like a link.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());

            initAuthorLogin();
        }

        // The input watchers are bound in both modes, after the mode setup.
        bindInputListeners();
    }

    private void bindInputListeners() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the phone text into 3-4-4 groups. Spaces are dropped except at input
                // positions 3 and 8, and a space is inserted whenever the builder reaches length 4
                // or 9 with a non-space last character. For example, "13812345678" becomes "138
                // 1234 5678".
                if (s != null && s.length() != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (!(i == 3 || i == 8) && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            if (sb.length() == 4 || sb.length() == 9) {
                                char c = sb.charAt(sb.length() - 1);
                                if (c != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }

                    // Reformatted text is written back only when it differs. setText fires this
                    // watcher again, and the second pass over "138 1234 5678" keeps both spaces
                    // and yields the same text, which ends the recursion. The cursor is then moved
                    // to the end.
                    if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString().equals(s.toString())) {
                        etPhone.setText(sb.toString());
                        etPhone.setSelection(sb.length());
                    }
                    // A valid number clears the phone error and moves focus to the password field.
                    // Invalid input only gets an error through the focus listener.
                    if (TextCheckUtils.isPhoneNumber(getPhone())) {
                        showPhoneError("");
                        updateCommitState();
                        etPwd.requestFocus();
                    }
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
                // While typing, the error is only cleared, never set, once the length is within 6
                // to 18. Setting the error is left to focus loss.
                int length = etPwd.getText().length();
                if (length >= 6 && length <= 18) {
                    showPwdError("");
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
                if (hasFocus == false) {
                    int length = etPwd.getText().length();
                    if (length < 6 || length > 18) {
                        showPwdError("请输入6-18位密码");
                    } else {
                        showPwdError("");
                        updateCommitState();
                    }
                }
            }
        });
    }

    /**
     * Strips the grouping spaces, so validation and requests see plain digits.
     */
    public String getPhone() {
        return etPhone.getText().toString().replace(" ", "");
    }

    /**
     * An empty message hides the label and also empties its text. updateCommitState and submit
     * rely on that empty text to mean no error.
     */
    public void showPhoneError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            tvPhoneError.setVisibility(View.INVISIBLE);
            tvPhoneError.setText("");
        } else {
            tvPhoneError.setVisibility(View.VISIBLE);
            tvPhoneError.setText(msg);
        }
    }

    public void showPwdError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            tvPwdError.setVisibility(View.INVISIBLE);
            tvPwdError.setText("");
        } else {
            tvPwdError.setVisibility(View.VISIBLE);
            tvPwdError.setText(msg);
        }
    }


    /**
     * The animation's end, not the caller, triggers requestCheckCode. Callers therefore prepare
     * and start the animation instead of requesting the code directly.
     */
    public void prepareMsgAnimation() {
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
                requestCheckCode();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Enables commit only when both fields are non-empty, both error labels have empty text, and
     * the password length is 6 to 18. A 5-character password therefore keeps the button disabled
     * even with no error shown.
     */
    public void updateCommitState() {
        String phone = getPhone();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            tvCommit.setEnabled(false);
            return;
        } else {
            if (TextUtils.isEmpty(tvPwdError.getText().toString())
                    && TextUtils.isEmpty(tvPhoneError.getText().toString())) {
                if (pwd.length() >= 6 && pwd.length() <= 18) {
                    tvCommit.setEnabled(true);
                } else {
                    tvCommit.setEnabled(false);
                }
            } else {
                tvCommit.setEnabled(false);
            }
        }
    }

    /**
     * Shows the spinner in place of the button text and asks the server to send a code. The
     * request type is "1" in reset mode and "0" in join mode.
     */
    public void requestCheckCode() {
        //发送验证码
        tvCommit.setText("");
        pbLoading.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        if (forgetPwd) {
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }
        map.put("account", getPhone());
        HttpRequest.postSilentlyWithToast(MUrl.checkCodeUrl, map, false, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (forgetPwd) {
                    tvCommit.setText("重置");
                } else {
                    tvCommit.setText("加入");
                }
                pbLoading.setVisibility(View.GONE);

                // 进入校验验证码界面
                CheckCodeActivity.launch(getActivity(), getPhone(), etPwd.getText().toString(), forgetPwd);
                showPhoneError("");
            }

            @Override
            public void onError(String msg) {
                if (forgetPwd) {
                    tvCommit.setText("重置");
                } else {
                    tvCommit.setText("加入");
                }
                pbLoading.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(JSONObject data) {
                // A server message goes into the phone error label. Because that text is now
                // non-empty, the following updateCommitState disables commit.
                if (!TextUtils.isEmpty(data.toString())) {
                    showPhoneError(data.optString("msg"));
                }
                updateCommitState();
                if (forgetPwd) {
                    tvCommit.setText("重置");
                } else {
                    tvCommit.setText("加入");
                }
                pbLoading.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Validates again at click time, because the button can be enabled before the focus listeners
     * have set their errors.
     */
    public void submit() {
        String phone = getPhone();
        String pwd = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showPhoneError("手机号码不能为空");
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            showPwdError("密码不能为空");
            return;
        } else {
            // Any visible error text blocks submission, even when both fields are filled.
            if (!TextUtils.isEmpty(tvPwdError.getText().toString())
                    || !TextUtils.isEmpty(tvPhoneError.getText().toString())) {
                return;
            }
        }

        // Reset mode skips the login attempt and goes straight to the code request by way of the
        // animation. Join mode first tries a phone login.
        if (forgetPwd) {
            prepareMsgAnimation();
            ivMsg.setVisibility(View.VISIBLE);
            ivMsg.startAnimation(msgAnimation);
        } else {
            submitRegister(0, null);
        }
    }

    @OnClick(R.id.tvCommit)
    public void onViewClicked() {
        submit();
    }

    /**
     * Span for the agreement phrase: it takes the paint's link color without an underline, and a
     * tap opens the user agreement page in MWebViewActivity.
     */
    public class NoLineCllikcSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), MWebViewActivity.class);
            // The session id is appended to the agreement URL before it is passed as the "url"
            // extra.
            String url = H5Config.appendSessionId(H5Config.userAgreementUrl);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
