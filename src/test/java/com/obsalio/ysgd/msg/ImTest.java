package com.obsalio.ysgd.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.TestServers;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.main.RegisterActivity;
import com.obsalio.ysgd.module.settting.SettingActivity;
import com.obsalio.ysgd.service.NetWorkService;
import com.obsalio.ysgd.socket.core.MSocketApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.ImServer;

/** The IM connection follows the account: login, logout from Settings, forced close. */
@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppTest {
    /** Signs in through the login screen and starts the IM service (MainActivity's startService) until the IM login holds. */
    static String signInIm(String phone) {
        // the device id the IM login sends (android_id, as a device has it)
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "device-" + phone);
        // the IM singleton outlives an earlier test class's app: drop its connection and login
        MSocketApi.getInstance().disconnect();
        MSocketApi.getInstance().setLoggedIn(false);
        String id = signIn(phone, "secret1").id;
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NetWorkService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NetWorkService.class, service).create();
        idleUntil(() -> TestServers.im().isOnline(id) && MSocketApi.getInstance().isLoggedIn());
        try {
            Thread.sleep(300); // the replies to the login's sync requests
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return id;
    }

    @Test
    public void loginLogoutAndForcedClose() {
        ImServer im = TestServers.im();
        String id = signInIm("13940000001");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !im.isOnline(id));

        signIn("13940000001", "secret1");
        idleUntil(() -> im.isOnline(id));
        im.forceClose(id, 1);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].hasExtra("loginoutContent"));
        assertNull(MyApplication.getInstance().getLoginUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getStringExtra("loginoutContent").isEmpty());
    }

    /** A destroyed IM service stops listening, so a recreated one is the only one that answers. */
    @Test
    public void destroyedServiceStopsListening() {
        Robolectric.buildService(NetWorkService.class).create().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("udb_relogin")));
    }

    /** Phones of one model whose android_id is the zero string each log in with a device id of their own, the same every time. */
    @Test
    public void phonesWithoutAnAndroidIdKeepTheirOwnDeviceId() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "android_id", "0000000000000");
        String first = CommentSpUtils.getDeviceId2(app);
        assertEquals(first, CommentSpUtils.getDeviceId2(app));

        // the second phone: the same model, without the first one's app data
        for (String file : new File(app.getDataDir(), "shared_prefs").list()) {
            app.getSharedPreferences(file.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        String second = CommentSpUtils.getDeviceId2(app);
        assertNotEquals(first, second);
        assertEquals(second, CommentSpUtils.getDeviceId2(app));
    }
}
