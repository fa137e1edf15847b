/*
 * Drives registration through the real screens against the stub backend: a new phone registers
 * with an SMS code, and a new QQ account binds a phone and then logs in by QQ alone. Each screen
 * is built from the Intent the previous one started, so the flow is chained by started intents
 * rather than by navigation. Results are checked in three places: the backend's users and request
 * log, MyApplication's login user, and the login id saved through CommentSpUtils.
 */
package com.obsalio.ysgd.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Backend;

/** Registration by SMS code: RegisterActivity -> CheckCodeActivity -> RegisterSuccessActivity -> Main. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
    @Test
    public void newPhoneRegistersWithTheResentCode() {
        // Each test uses its own phone number, so its user and its checkCode log entries can be
        // told apart by account.
        String phone = "13910000011";
        // LoginTest.submit enters a phone that has no user yet, and the Intent it starts is used
        // to open the code screen.
        RegisterActivity login = LoginTest.submit(phone, "secret11");
        CheckCodeActivity check = Robolectric.buildActivity(CheckCodeActivity.class, nextStarted(login)).setup().get();
        View resend = check.findViewById(R.id.llResult);
        // before a code is typed: no error, and no resend until the countdown ends
        assertEquals(View.INVISIBLE, check.findViewById(R.id.tvError).getVisibility());
        // The resend row starts hidden while the countdown runs.
        assertEquals(View.GONE, resend.getVisibility());
        // Advancing the main looper's clock by 60 seconds lets the countdown run out without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, resend.getVisibility());
        // Resending starts a new countdown, so the row hides again once the request has gone out.
        check.findViewById(R.id.tvResult).performClick();
        idleUntil(() -> resend.getVisibility() == View.GONE);
        // Two checkCode requests are expected for this phone: the first one and the resend.
        assertEquals(2, backend().log.stream().filter(q -> "checkCode".equals(q.cmd) && phone.equals(q.p("account"))).count());

        ((EditText) check.findViewById(R.id.edContent)).setText(backend().smsCode(phone));
        // No click comes before this: typing the code alone is expected to submit it and start the
        // success screen.
        Intent success = nextStarted(check);
        Backend.User u = backend().userByAccount(phone);
        // The backend stores the MD5 of the password typed on the login screen, not the plain
        // text.
        assertEquals(MD5.encode("secret11"), u.password);
        // Registration also signs the new user in, both in memory and in the saved login id below.
        assertEquals(u.id, MyApplication.getInstance().getLoginUser().getUserid());
        assertEquals(phone, CommentSpUtils.getLoginUserId());
        RegisterSuccessActivity welcome = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        // The welcome text ends with the registered phone.
        assertEquals("欢迎你，德友 " + phone, ((TextView) welcome.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    /** A new QQ account binds a phone (AuthorRegisterActivity -> CheckCodeActivity), then QQ alone logs it in. */
    @Test
    public void thirdPartyAccountBindsAPhoneThenLogsIn() {
        // A separate phone keeps this user apart from the one registered in the other test.
        String phone = "13910000012";
        // Dropping the binding for this key makes the QQ account unknown, so the QQ button opens
        // the bind screen instead of logging in.
        backend().binds.remove("3:stub_qq");
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        login.findViewById(R.id.ivQQ).performClick();
        AuthorRegisterActivity bind = Robolectric.buildActivity(AuthorRegisterActivity.class, nextStarted(login)).setup().get();
        ((EditText) bind.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) bind.findViewById(R.id.etPwd)).setText("secret12");
        // Submitting phone and password leads on to the same code screen used for plain
        // registration.
        bind.findViewById(R.id.tvCommit).performClick();
        CheckCodeActivity check = Robolectric.buildActivity(CheckCodeActivity.class, nextStarted(bind)).setup().get();
        ((EditText) check.findViewById(R.id.edContent)).setText(backend().smsCode(phone));
        assertEquals(RegisterSuccessActivity.class.getName(), nextStarted(check).getComponent().getClassName());
        Backend.User u = backend().userByAccount(phone);
        // The new user takes its nickname from the QQ profile.
        assertEquals("stub_qq", u.info.get("nickname"));

        // The in-memory login is cleared, so the second QQ login has to set it again.
        MyApplication.getInstance().loginUser = null;
        login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        login.findViewById(R.id.ivQQ).performClick();
        // A bound QQ account skips binding and goes straight to Main.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(u.id, MyApplication.getInstance().getLoginUser().getUserid());
        assertEquals(phone, CommentSpUtils.getLoginUserId());
    }
}
