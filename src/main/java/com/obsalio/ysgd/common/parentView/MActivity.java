/*
 * Base activity that screens extend for common window setup, login routing and messaging between
 * screens. onCreate makes the status bar transparent, stores the screen size and input method
 * manager for later getters, and registers a local broadcast receiver. That receiver's filter is
 * whatever createIntentFilter returns plus the clear-task action, and onDestroy unregisters it.
 * Each screen that resumes or restarts records itself as the app's current activity and context,
 * which the network layer uses for toasts and for opening the register screen. The status bar
 * helpers combine a tint manager with window flags that differ by API level.
 */
package com.obsalio.ysgd.common.parentView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.widget.SystemBarTintManager;
import com.obsalio.ysgd.main.LoginEnterActivity;
import com.obsalio.ysgd.main.RegisterActivity;
import com.obsalio.ysgd.service.NetWorkService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * 我的BaseActivity
 */
public class MActivity extends AppCompatActivity {
    /**
     * 清除当前页面的广播
     **/
    public static final String CLEAR_TASK_ACTION = "udb_clearTask";
    /**
     * 本地广播
     **/
    private static LocalBroadcastManager localBroadcastManager;
    /**
     * 输入法
     **/
    private InputMethodManager inputMethodManager;
    /**
     * 屏幕尺寸
     **/
    private DisplayMetrics displayMetrics;
    private View contentView;

    /**
     * Sets or clears only the translucent-status bit and keeps the other flags; the window applies
     * the change once setAttributes is called.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusFlag(Activity activity, boolean on) {
        final Window win = activity.getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // 透明状态栏
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Installs the fade, explode and slide transitions only on API 21 and above; earlier versions
     * keep the default animations.
     */
    public void setupTransitions() {
        final Window window = getWindow();

        if (Build.VERSION.SDK_INT >= 21) {
            window.setExitTransition(new Fade());
            window.setReenterTransition(new Explode());
            window.setEnterTransition(new Slide());
            window.setReturnTransition(new Fade());
        }
    }

    /**
     * CLEAR_TASK_ACTION finishes this activity. Every MActivity registers for it in onCreate, so
     * one such broadcast closes all screens still registered. Any other action let through by the
     * subclass filter goes to onOtherBroadcast.
     */
    private BroadcastReceiver clearTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CLEAR_TASK_ACTION.equals(intent.getAction())) {
                MActivity.this.finish();
            } else {
                onOtherBroadcast(context, intent);
            }
        }
    };

    /**
     * Empty hook that subclasses override to handle the actions they added in createIntentFilter.
     */
    public void onOtherBroadcast(Context context, Intent intent) {
    }

    /**
     * Does nothing until some MActivity has run onCreate, because the manager is stored in a
     * static field there.
     */
    public void sendLocalBroadcast(Intent intent) {
        if (localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 外部调用改方法,用于键盘的显示隐藏
     *
     * @param editText
     * @param showOrHide
     */
    public void setKeyboardVisible(EditText editText, boolean showOrHide) {
        // Uses inputMethodManager from onCreate, so it must not be called before then. Making the
        // field focusable and focused first lets the keyboard attach to it.
        if (showOrHide) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 设置statusBar的颜色
     */
    public void tintStatusBar(String bgColor) {
        // Before API 21, the translucent flag plus the tint manager supply the colour. On API 21
        // and above the flag is cleared again, and the window draws a transparent bar with content
        // laid out beneath it. bgColor must be a form Color.parseColor accepts, such as "#RRGGBB",
        // or it throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusFlag(this, true);
        }

        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintColor(Color.parseColor(bgColor));
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);//设置透明
            window.setNavigationBarColor(Color.TRANSPARENT);//设置导航栏颜色
        }
    }

    /**
     * 设置状态栏透明(status bar 颜色透明，与 status bar 颜色一样的在它下面一层的 actionbar 会被盖住)
     */
    public void setTransparentStatusBar() {
        // The flag is added on every level. On API 21 and above it is then replaced by a
        // fullscreen layout and a transparent status bar colour. Unlike the tint methods, the
        // navigation bar colour is left alone here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);//设置透明
        }
    }

    /**
     * 设置statusBar的颜色
     */
    public void tintStatusBarColor(int bgColor) {
        // Same sequence as tintStatusBar but takes an already resolved ARGB int, so no parsing
        // step can fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusFlag(this, true);
        }

        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintColor(bgColor);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);//设置透明
            window.setNavigationBarColor(Color.TRANSPARENT);//设置导航栏颜色
        }
    }

    /**
     * 设置statusBar的颜色（颜色资源id）
     */
    public void setStatusBarColor(int colorRes) {
        // colorRes is a colour resource id, resolved through the overridden getResources below.
        tintStatusBarColor(getResources().getColor(colorRes));
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        // displayMetrics is filled in onCreate, so both size getters work only after that. Values
        // are pixels of the default display.
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * 子类可以覆盖该方法返回带一定Filter的广播接收器，从而获取当前activity的广播接收
     * 其他广播交给 onOtherBroadcast 处理
     *
     * @return
     */
    public IntentFilter createIntentFilter() {
        // Returning null is allowed, and onCreate then uses an empty filter; the clear-task action
        // is added either way.
        return new IntentFilter();
    }

    /**
     * 获取当前activity对象
     *
     * @return
     */
    public MActivity getActivity() {
        return this;
    }

    /**
     * 获取登录用户
     *
     * @return
     */
    public UserBean getLoginUser2() {
        return MyApplication.getInstance().getLoginUser();
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Reads the login state from saved preferences through CommentSpUtils rather than from the
        // user object held by the application.
        return CommentSpUtils.isLogin();
    }

    /**
     * 已登录返回true；未登录则跳转登录页面并返回false
     */
    public boolean isLoginFalseJumpLogin() {
        if (isLogin()) {
            return true;
        }
        startLoginOrRegisterActivity();
        return false;
    }

    /**
     * Resets the configuration to defaults on every call, so values such as the font scale go back
     * to their defaults whatever the system setting is. Every resource lookup in the activity
     * passes through here.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 跳转至登录页面
     * 若本地保存的登录信息不全，则跳转到注册页面
     */
    public void startLoginOrRegisterActivity() {
        // If the saved user id, nick name or password is empty, the user is sent to register; only
        // when all three exist does the login screen open. Example: a saved id and name with an
        // empty password goes to RegisterActivity.
        Intent intent = null;
        if (TextUtils.isEmpty(CommentSpUtils.getLoginUserId()) || TextUtils.isEmpty(CommentSpUtils.getLoginNickName()) ||
                TextUtils.isEmpty(CommentSpUtils.getLoginPwd())) {
            intent = new Intent(getActivity(), RegisterActivity.class);
        } else {
            intent = new Intent(getActivity(), LoginEnterActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share API so it can complete share or login flows it started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate sets only currContext; currActivity is set later, in onResume and onRestart.
        super.onCreate(savedInstanceState);
        // 设置透明状态栏,不用写在每个Activity里进行设置 ********************************
        setTransparentStatusBar();
        // 保存摸个界面上下文 **********************************
        MyApplication.getInstance().currContext = this;
        //保存屏幕尺寸
        displayMetrics = new DisplayMetrics();
        // Filled once per onCreate; getScreenWidth and getScreenHeight return these stored values.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //获取输入事件管理器
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //使用普通的统计模式
        MobclickAgent.setScenarioType(getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置调试模式
        MobclickAgent.setDebugMode(false);
        //设置本地广播
        IntentFilter receiverFilter = createIntentFilter();
        //子类返回 null 时新建 IntentFilter
        if (receiverFilter == null) {
            // After registering, the static manager is set, which also makes sendLocalBroadcast
            // work from any screen.
            receiverFilter = new IntentFilter();
        }
        //添加清除页面的广播
        receiverFilter.addAction(CLEAR_TASK_ACTION);
        //获取本地广播管理器实例
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //注册本地广播
        localBroadcastManager.registerReceiver(clearTaskReceiver, receiverFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在界面销毁的时候移除注册的广播
        if (localBroadcastManager != null) {
            // Balances the registration in onCreate, so a destroyed screen no longer receives the
            // clear-task broadcast.
            localBroadcastManager.unregisterReceiver(clearTaskReceiver);
        }
    }

    @Override
    protected void onPause() {
        // Paired with the page statistics call in onResume.
        super.onPause();
        //使用普通页面统计
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //记录当前的Activity 和 Context
        MyApplication.getInstance().currActivity = this;
        MyApplication.getInstance().currContext = this;
    }

    @Override
    protected void onResume() {
        // Recording the screen here means the network layer's toasts and register redirect target
        // whichever screen resumed last.
        super.onResume();
        //使用普通页面统计
        MobclickAgent.onResume(getActivity());
        //记录当前的Activity 和 Context
        MyApplication.getInstance().currActivity = this;
        MyApplication.getInstance().currContext = this;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears NetWorkService's notification whenever any screen resumes.
        nm.cancel(NetWorkService.NOTIFICATION_ID);
    }
}
