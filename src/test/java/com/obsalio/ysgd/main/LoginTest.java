/*
 * Robolectric tests for logging in with phone and password, moving on to registration, a wrong
 * password, logging out and back in with the quick-login screen, account login reached from the
 * forget-password mode, and the user agreement link. submit builds the phone login screen, types
 * both fields and taps commit, returning the screen so a test can check what it started. Login
 * success is checked through MyApplication's login user and the saved user info.
 */
package com.obsalio.ysgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.module.settting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** Log in: phone and password (RegisterActivity), quick (LoginEnterActivity), account (LoginActivity); the agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    /** The login screen with phone and password typed in and 加入 tapped. */
    static RegisterActivity submit(String phone, String password) {
        // Builds a new login screen each call, so no text or state carries over between uses.
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.tvCommit).performClick();
        return login;
    }

    @Test
    public void registeredPhoneAndPasswordSignIn() {
        // The id of the user signIn returns must become the application's login user id.
        String id = signIn("13800000001", "secret1").id;
        assertEquals(id, MyApplication.getInstance().getLoginUser().getUserid());
    }

    @Test
    public void unregisteredPhoneMovesOnToRegistration() {
        RegisterActivity login = submit("13910000002", "secret2");
        // A phone with no account leads on to CheckCodeActivity, and the backend holds an SMS code
        // for that phone.
        assertEquals(CheckCodeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertNotNull(backend().smsCode("13910000002"));
    }

    @Test
    public void wrongPasswordShowsTheServersMsg() {
        backend().newUser("13910000003", MD5.encode("secret3"));
        submit("13910000003", "wrong33");
        // The toast shows the message the backend sends back for a wrong password, and no user is
        // logged in.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().getLoginUser());
    }

    /** Taps 确定 on the confirm dialog just shown. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted to the main looper, so their effects are visible when
        // confirm returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Log out in Settings (the user is cleared, Main shows the signed-out drawer), then the saved user logs in with one tap. */
    @Test
    public void logOutThenTheSavedUserLogsInAgainWithOneTap() {
        Backend.User u = signIn("13910000004", "secret4");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit).performClick();
        confirm();
        assertNull(MyApplication.getInstance().getLoginUser());
        // Logging out also clears the saved user id.
        assertEquals("", CommentSpUtils.getUserInfo().getUserid());
        // Settings starts MainActivity after logout, and its left drawer shows the signed-out
        // label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(settings)).setup().get();
        View drawer = main.getFragmentManager().findFragmentById(R.id.fr_tabLeft).getView();
        assertEquals("立即登录", ((TextView) drawer.findViewById(R.id.tv_nickName)).getText().toString());
        drawer.findViewById(R.id.tvSetting).performClick();
        // In the signed-out drawer, the settings entry leads to the quick-login screen. That
        // screen still shows the last user's name and phone.
        LoginEnterActivity quick = Robolectric.buildActivity(LoginEnterActivity.class, nextStarted(main)).setup().get();
        assertEquals("德友 13910000004", ((TextView) quick.findViewById(R.id.tv_userName)).getText().toString());
        quick.findViewById(R.id.ivHeadView).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(quick).getComponent().getClassName());
        // One tap on the avatar logs that user back in and returns to MainActivity.
        assertEquals(u.id, MyApplication.getInstance().getLoginUser().getUserid());
    }

    @Test
    public void accountAndPasswordLogInFromTheForgetMode() {
        Backend.User u = backend().newUser("13910000005", MD5.encode("secret5"));
        u.info.put("mail", "u5@mail.example");
        // The forgetPwd extra opens the login screen in forget mode. Its email link leads to
        // LoginActivity, where the account field accepts the user's mail address.
        RegisterActivity forget = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("forgetPwd", true)).setup().get();
        forget.findViewById(R.id.tv_email).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(forget)).setup().get();
        ((EditText) login.findViewById(R.id.ed_userName)).setText("u5@mail.example");
        ((EditText) login.findViewById(R.id.ed_pwd)).setText("secret5");
        login.findViewById(R.id.btn_commit).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(u.id, MyApplication.getInstance().getLoginUser().getUserid());
    }

    @Test
    public void agreementOpensWithTheSessionAppendedOnce() {
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView tip = (TextView) login.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) tip.getText();
        // Clicks the first clickable span in the tip text, which opens the agreement in
        // MWebViewActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        MWebViewActivity web = Robolectric.buildActivity(MWebViewActivity.class, nextStarted(login)).setup().get();
        // The loaded URL must carry the session and mobile type parameters exactly once, so a
        // second append would fail this match.
        assertEquals(H5Config.userAgreementUrl + "sessionId=&mobiletype=3",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
