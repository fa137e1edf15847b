/*
 * Runs a login screen in one of three modes chosen by the "type" argument: phone plus SMS code (0
 * and 1, where 1 also sends profile fields from the host intent's "map" extra) and email plus
 * password (2). onCreateView binds the views, reads the mode and adjusts hints, input types and
 * visibility, while text watchers enable the submit button only when both fields hold text. Clicks
 * go through onViewClicked to getCode, login or a third-party authorisation handled by
 * authListener. Each successful login stores session id, user id and user type through AppUtils,
 * then starts MainActivity and finishes the host activity.
 */
package com.obsalio.ysgd.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.common.utils.VerifyUtils;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.module.main.LoginActivity;
import com.obsalio.ysgd.main.MainActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 登录
 */

public class LoginFragment extends MFragment {

    /**
     * Resend countdown, created anew on each accepted code request and cancelled when the view is
     * destroyed or a request fails.
     */
    private TimeCount time;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.btnClick)
    Button btnClick;
    @BindView(R.id.ivWechat)
    ImageView ivWechat;
    @BindView(R.id.tvAccount)
    EditText tvAccount;
    @BindView(R.id.tvPassWord)
    EditText tvPassWord;
    /**
     * Mode from the arguments; a value other than 0, 1 or 2 keeps the layout defaults, and login
     * then sends nothing.
     */
    private int type;
    @BindView(R.id.llWeChat)
    LinearLayout llWeChat;
    @BindView(R.id.vLine)
    View vLine;

    /**
     * The mode goes into the arguments bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static MFragment newInstance(int type) {
        LoginFragment tabFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_login);
        // Binding must come before the field uses below, because the view fields are null until
        // bind assigns them.
        unbinder = ButterKnife.bind(this, view);
        // A missing "type" key defaults to 0, the phone-code mode with the third-party row shown.
        type = getArguments().getInt("type", 0);

        // Each field gets its own watcher, and a change to either one re-checks both.
        tvAccount.addTextChangedListener(new VerTextWatcher());
        tvPassWord.addTextChangedListener(new VerTextWatcher());
        // Modes 0 and 1 share the phone and code setup and differ only in whether llWeChat is
        // visible.
        if (type == 0) {
            llWeChat.setVisibility(View.VISIBLE);
            tvGetCode.setVisibility(View.VISIBLE);
            tvAccount.setHint("手机号");
            tvAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvPassWord.setHint("验证码");
        } else if (type == 1) {//验证码登录
            tvGetCode.setVisibility(View.VISIBLE);
            tvAccount.setHint("手机号");
            tvAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvPassWord.setHint("验证码");
            llWeChat.setVisibility(View.INVISIBLE);

        } else if (type == 2) {//邮箱登录
            tvAccount.setHint("邮箱");
            tvPassWord.setHint("密码");
            llWeChat.setVisibility(View.VISIBLE);
            // The password variation masks the typed characters in email mode.
            tvPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            tvGetCode.setVisibility(View.GONE);
            llWeChat.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer writes to tvGetCode once the bindings are cleared.
        if (null != time)
            time.cancel();
        unbinder.unbind();
    }

    @OnClick({R.id.tvGetCode, R.id.btnClick, R.id.ivWechat})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick reach this method.
        switch (view.getId()) {
            case R.id.btnClick:
                login();
                break;
            case R.id.ivWechat:
                UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
                // Authorisation starts only when the platform app is installed, and its result
                // arrives in authListener.
                if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtils.showShortToast(getActivity(), "请先安装微信");
                }

                break;
            case R.id.tvGetCode:
                getCode();
                break;
        }
    }

    public void getCode() {
        // The phone check is only a length floor: "1380013" (7 chars) is rejected, while any text
        // of 11 or more characters passes.
        if (TextUtils.isEmpty(tvAccount.getText().toString()) || tvAccount.getText().toString().length() < 11) {
            ToastUtils.showShortToast(getActivity(), "请输入正确的手机号码");
            return;
        }
        // The code type sent with the request is "7" in mode 0 and "2" in mode 1.
        String codeType = "7";
        if (type == 1) {
            codeType = "2";
            // In mode 1 the host intent must carry a "map" extra; here it only feeds a log line.
            HashMap<String, String> map = (HashMap<String, String>) getActivity().getIntent().getSerializableExtra("map");
            StringBuilder mapStr = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                entry.getKey();
                entry.getValue();
                // only keys are logged, the values hold third-party account data
                mapStr.append("key" + entry.getKey() + ",");
            }
            MLog.e(mapStr.toString());
        }

        Observable<HttpResult<UserBean>> ob = ApiManager.getDefault().getCheckCode(codeType, tvAccount.getText().toString());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<UserBean>>(getActivity()) {
            @Override
            protected void _onNext(HttpResult<UserBean> httpResult) {
                // Drops the response if the fragment has detached while the request was in flight.
                if (getActivity() == null) return;
                ToastUtils.showShortToast(getActivity(), httpResult.getMsg());
                tvPassWord.setFocusable(true);
                tvPassWord.requestFocus();
                // The 60 s countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable.
                time = new TimeCount(60000, 1000);
                time.start();
            }

            @Override
            protected void _onError(String message, int errorCode) {
                if (getActivity() == null) return;
                ToastUtils.showShortToast(getActivity(), message);
                // Stops any countdown left from an earlier request.
                if (null != time)
                    time.cancel();
            }
        }, "cacheKey", false, false);
    }

    public void login() {
        //验证码登录
        if (type == 1 || type == 0) {
            // Modes 0 and 1 require an account of at least 11 characters and a code of at least 6;
            // for example the code "12345" is rejected before any request.
            if (TextUtils.isEmpty(tvAccount.getText().toString()) || tvAccount.getText().toString().length() < 11) {
                ToastUtils.showShortToast(getActivity(), "请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(tvPassWord.getText().toString()) || tvPassWord.getText().toString().length() < 6) {
                ToastUtils.showShortToast(getActivity(), "请输入正确的验证码");
                return;
            }
            Observable<HttpResult<UserBean>> ob;
            // Mode 1 sends the flag 1 plus uid, province, city, iconurl, gender and name from the
            // intent map; mode 0 sends only the phone and the code.
            if (type == 1) {
                ToastUtils.showShortToast(getActivity(), "第三方登录");
                HashMap<String, String> map = (HashMap<String, String>) getActivity().getIntent().getSerializableExtra("map");
                ob = ApiManager.getDefault().getLoginSMS(tvAccount.getText().toString(), tvPassWord.getText().toString(), 1, map.get("uid"), map.get("province"), map.get("city"), map.get("iconurl"), map.get("gender"), map.get("name"));
            } else {
                ob = ApiManager.getDefault().getLoginSMS(tvAccount.getText().toString(), tvPassWord.getText().toString());
            }
            HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<UserBean>>(getActivity()) {
                @Override
                protected void _onNext(HttpResult<UserBean> httpResult) {
                    if (getActivity() == null) return;
                    UserBean mUserBean = httpResult.getData();
                    // The session, user id and user type are stored before MainActivity starts, so
                    // the next screen can read them.
                    AppUtils.setSessionId(mUserBean.getSessionId());
                    AppUtils.setLoginUserId(mUserBean.getUserid());
                    AppUtils.setUserType(mUserBean.getType());
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TOP drops activities stacked above an existing MainActivity in the
                    // task, and finishing the host keeps login off the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                protected void _onError(String message, int errorCode) {
                    if (getActivity() == null) return;
                    ToastUtils.showShortToast(getActivity(), message);
                }
            }, "cacheKey", false, false);
        } else if (type == 2) {
            //邮箱登录
            if (!VerifyUtils.isValidEmailAddress(tvAccount.getText().toString())) {
                ToastUtils.showShortToast(getActivity(), "请输入正确的邮箱或密码");
                return;
            }
            // In email mode the password must be 6 to 16 characters; 5 or 17 characters get the
            // same message as a bad email, so the user is not told which field failed.
            if (TextUtils.isEmpty(tvPassWord.getText().toString()) || tvPassWord.getText().toString().length() < 6 || tvPassWord.getText().toString().length() > 16) {
                ToastUtils.showShortToast(getActivity(), "请输入正确的邮箱或密码");

                return;
            }
            // The email password is sent as its MD5.encode result, whereas the SMS codes in the
            // other modes are sent as typed.
            Observable<HttpResult<UserBean>> ob = ApiManager.getDefault().getLogin(tvAccount.getText().toString(), MD5.encode(tvPassWord.getText().toString()));
            HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<UserBean>>(getActivity()) {
                @Override
                protected void _onNext(HttpResult<UserBean> httpResult) {
                    if (getActivity() == null) return;
                    UserBean mUserBean = httpResult.getData();
                    AppUtils.setSessionId(mUserBean.getSessionId());
                    AppUtils.setLoginUserId(mUserBean.getUserid());
                    AppUtils.setUserType(mUserBean.getType());
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                protected void _onError(String message, int errorCode) {
                    if (getActivity() == null) return;
                    ToastUtils.showShortToast(getActivity(), message);

                }
            }, "cacheKey", false, false);
        }


    }

    /**
     * Counts down on tvGetCode, disabling it until the time runs out.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long i) {
            // Skips the update once the host is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) return;
            // The remaining milliseconds are floored to seconds: 59500 ms shows 59, and a tick
            // below 1000 ms gives 0, which restores the button before onFinish.
            int num = (int) (i / 1000);
            tvGetCode.setEnabled(false);
            tvGetCode.setText(num + "秒后重试");
            if (num == 0) {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button with its original label when the countdown completes.
            if (getActivity() == null || getActivity().isFinishing()) return;
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
        }
    }

    /**
     * Handles only presence: the button is enabled when both fields are non-empty, and length and
     * format rules are left to login and getCode.
     */
    class VerTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(tvAccount.getText().toString()) && !TextUtils.isEmpty(tvPassWord.getText().toString())) {
                btnClick.setEnabled(true);
            } else {
                btnClick.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * After authorisation succeeds, asks the server about the platform uid; status 1 opens
     * LoginActivity in LOGIN_AUTHOR mode with the profile data, and any other status logs in
     * directly.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Observable<HttpResult<UserBean>> ob = ApiManager.getDefault().getloginByOther(data.get("uid"));
            // Shows the profile's "unionID" value as a short toast before the request is sent.
            ToastUtils.showShortToast(getActivity(),data.get("unionID"));
            HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<UserBean>>(getActivity()) {
                @Override
                protected void _onNext(HttpResult<UserBean> httpResult) {
                    if (getActivity() == null) return;
                    // Status 1 hands the returned profile over to LoginActivity instead of storing
                    // a session.
                    if (httpResult.getData().getStatus() == 1) {
                        HashMap<String, String> mdata = new HashMap<>();
                        // The callback's data is a Map, so it is copied into a HashMap before it
                        // is passed to LoginActivity.getInstance.
                        mdata.putAll(data);

                        StringBuilder mapStr = new StringBuilder();
                        for (Map.Entry<String, String> entry : mdata.entrySet()) {
                            entry.getKey();
                            entry.getValue();
                            // only keys are logged, the values hold tokens and profile data
                            mapStr.append("key " + entry.getKey() + ",");
                        }
                        MLog.e(mapStr.toString());
                        LoginActivity.getInstance((MActivity) getActivity(), LoginActivity.LOGIN_AUTHOR, mdata);
                        // The host is finished after LoginActivity opens, so back does not return
                        // to this screen.
                        getActivity().finish();
                    } else {
                        UserBean mUserBean = httpResult.getData();
                        AppUtils.setSessionId(mUserBean.getSessionId());
                        AppUtils.setLoginUserId(mUserBean.getUserid());
                        AppUtils.setUserType(mUserBean.getType());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }

                }

                @Override
                protected void _onError(String message, int errorCode) {
                    if (getActivity() == null) return;
                    ToastUtils.showShortToast(getActivity(), message);
                }
            }, "cacheKey", false, false);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the failure's message in a long toast.
            Toast.makeText(getActivity(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling authorisation shows a long toast and starts no request.
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();

        }
    };
}
