/*
 * Covers the two password-reset paths. RegisterActivity in forget mode sends the user through
 * CheckCodeActivity, and the older FindPwdActivity takes the code and the new password on one
 * screen. Both tests seed a user whose password is the MD5 of an old value. Each then checks that
 * the backend now holds the MD5 of the new one.
 */
package com.obsalio.ysgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password reset by SMS code; the new one then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends AppTest {
    @Test
    public void forgetModeResetsThePasswordThatThenLogsIn() {
        String phone = "13910000021";
        // The stored password is an MD5 digest, matching what the app sends.
        backend().newUser(phone, MD5.encode("oldpass"));
        // The forgetPwd extra switches the login screen into reset mode, where commit asks for an
        // SMS code instead of logging in.
        RegisterActivity forget = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("forgetPwd", true)).setup().get();
        ((EditText) forget.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) forget.findViewById(R.id.etPwd)).setText("newpass");
        forget.findViewById(R.id.tvCommit).performClick();
        CheckCodeActivity check = Robolectric.buildActivity(CheckCodeActivity.class, nextStarted(forget)).setup().get();
        ((EditText) check.findViewById(R.id.edContent)).setText(backend().smsCode(phone));
        // After a reset the flow returns to the login screen rather than the registration success
        // screen.
        assertEquals(RegisterActivity.class.getName(), nextStarted(check).getComponent().getClassName());
        assertEquals(MD5.encode("newpass"), backend().userByAccount(phone).password);

        // Logging in with the new password proves the reset took effect for sign-in as well as in
        // storage.
        LoginTest.submit(phone, "newpass");
        idleUntil(() -> MyApplication.getInstance().getLoginUser() != null);
    }

    @Test
    public void olderFindPasswordScreenResetsToo() {
        String phone = "13910000022";
        backend().newUser(phone, MD5.encode("oldpass"));
        // This screen has its own code button, so the test waits for the backend to issue a code
        // before typing it.
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.ed_account)).setText(phone);
        find.findViewById(R.id.tv_getCode).performClick();
        // The code is read from the backend only after the request has arrived there; reading it
        // earlier could give null.
        idleUntil(() -> backend().smsCode(phone) != null);
        ((EditText) find.findViewById(R.id.ed_code)).setText(backend().smsCode(phone));
        ((EditText) find.findViewById(R.id.ed_pwd)).setText("newpass");
        find.findViewById(R.id.btn_commit).performClick();
        // The screen closes itself once the reset succeeds, and the stored password is checked
        // only after that.
        idleUntil(find::isFinishing);
        assertEquals(MD5.encode("newpass"), backend().userByAccount(phone).password);
    }
}
