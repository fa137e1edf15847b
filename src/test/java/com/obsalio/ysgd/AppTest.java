package com.obsalio.ysgd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.main.RegisterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Backend;

/**
 * Base of the job tests: the stub servers run (TestServers) before the app's classes load, and a
 * test waits for the app's asynchronous calls by running the main looper.
 */
public abstract class AppTest {
    @BeforeClass
    public static void servers() {
        TestServers.start();
    }

    /** Runs what a test's last click posted (ButterKnife re-enables clicks, app-wide, by a posted runnable). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Backend backend() {
        return TestServers.backend();
    }

    /** Runs the main looper until cond holds (the app's HTTP replies arrive from other threads). */
    protected static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }

    /** Scrolls list to its end until cond holds, from its top each time so that a load-more fires again. */
    protected static void scrollUntil(RecyclerView list, BooleanSupplier cond) {
        idleUntil(() -> {
            list.scrollToPosition(0);
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return cond.getAsBoolean();
        });
    }

    /** The stand-in refuses cmd with msg until a load-more of list has failed; then handlers' commands are back. */
    protected static void failLoadMore(RecyclerView list, String cmd, String msg, Object handlers) {
        backend().on(cmd, q -> {
            throw Backend.fail(msg);
        });
        try {
            scrollUntil(list, () -> msg.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend().add(handlers);
        }
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A registered account (created through the stand-in's own call) signed in through the login screen. */
    protected static Backend.User signIn(String phone, String password) {
        Backend.User u = backend().userByAccount(phone);
        if (u == null) u = backend().newUser(phone, MD5.encode(password));
        RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.tvCommit).performClick();
        idleUntil(() -> MyApplication.getInstance().getLoginUser() != null);
        assertNotNull(nextStarted(login));
        return u;
    }
}
