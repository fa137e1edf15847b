/*
 * Sends the three push broadcasts the manifest registers a receiver for, as the system would send
 * them, and checks the receiver's effects. The token is kept in a static field and in preferences,
 * a message whose data names the service starts NetWorkService, and a notification click opens
 * MainActivity. The main looper is run after each broadcast because Robolectric delivers them
 * there.
 */
package com.obsalio.ysgd.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.service.NetWorkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The Huawei push receiver, as the manifest registers it: keeps the token, wakes the IM service, opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
    @Test
    public void tokenWakeUpAndNotificationClick() {
        Application app = RuntimeEnvironment.getApplication();
        // Registration carries the token as the device_token extra.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "token-12").putExtra("belongId", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-12", MyApplication.mRegID);
        assertEquals("token-12", CommentSpUtils.getPushId());

        // The message payload is raw bytes, here the UTF-8 encoding of the service name.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "NetWorkService".getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application, since the receiver starts the service from a context, not
        // from an activity.
        assertEquals(NetWorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").putExtra("event", "NOTIFICATION_OPENED").putExtra("pushNotifyId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
