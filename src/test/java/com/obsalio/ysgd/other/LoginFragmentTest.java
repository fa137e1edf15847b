package com.obsalio.ysgd.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/** The other version's login page (LoginFragment in LoginActivity): SMS code, e-mail, WeChat and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AppTest {
    /** Page i of the login screen (0 code login, 1 e-mail; the bind screen has only 0). */
    static View page(LoginActivity a, int i) {
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + i).getView();
    }

    /** Types phone and the SMS code the server then sends, taps login; the next screen is Main with the session saved. */
    static Backend.User codeLogin(LoginActivity a, String phone) {
        View p = page(a, 0);
        ((EditText) p.findViewById(R.id.tvAccount)).setText(phone);
        p.findViewById(R.id.tvGetCode).performClick();
        idleUntil(() -> backend().smsCode(phone) != null);
        ((EditText) p.findViewById(R.id.tvPassWord)).setText(backend().smsCode(phone));
        p.findViewById(R.id.btnClick).performClick();
        return loggedIn(a, phone);
    }

    static Backend.User loggedIn(LoginActivity a, String account) {
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        Backend.User u = backend().userByAccount(account);
        assertEquals(u.id, backend().sessions.get(AppUtils.getSessionId()));
        assertEquals(u.id, AppUtils.getLoginUserId());
        return u;
    }

    @Test
    public void smsCodeLogsIn() {
        codeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13960000001");
    }

    @Test
    public void emailAndPasswordLogIn() {
        backend().newUser("13960000002", MD5.encode("secret2")).info.put("mail", "u2@mail.example");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View p = page(a, 1);
        ((EditText) p.findViewById(R.id.tvAccount)).setText("u2@mail.example");
        ((EditText) p.findViewById(R.id.tvPassWord)).setText("secret2");
        p.findViewById(R.id.btnClick).performClick();
        loggedIn(a, "13960000002");
    }

    /** An unbound WeChat account binds a new phone (LOGIN_AUTHOR with the "map"), then WeChat alone logs it in. */
    @Test
    public void weChatBindsAPhoneThenLogsIn() {
        backend().binds.remove("1:stub_weixin");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page(a, 0).findViewById(R.id.ivWechat).performClick();
        Intent bind = nextStarted(a);
        assertEquals(LoginActivity.LOGIN_AUTHOR, bind.getIntExtra("mode", -1));
        Backend.User u = codeLogin(Robolectric.buildActivity(LoginActivity.class, bind).setup().get(), "13960000003");
        assertEquals(u.id, backend().binds.get("1:stub_weixin"));
        assertEquals("stub_weixin", u.info.get("nickname"));

        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page(a, 0).findViewById(R.id.ivWechat).performClick();
        loggedIn(a, "13960000003");
        backend().binds.remove("1:stub_weixin");
    }
}
