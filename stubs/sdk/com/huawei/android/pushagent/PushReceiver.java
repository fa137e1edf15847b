// Stand-in for the Huawei Push SDK's PushReceiver (the receiver push intents arrive at), which no registry here serves.
// Plain stand-in, no push service behind it: onReceive hands each intent it is registered for to the callbacks,
// its extras as the Bundle (empty if none):
//   com.huawei.android.push.intent.REGISTRATION -> onToken(context, extra "device_token", extras)
//   com.huawei.android.push.intent.RECEIVE      -> onPushMsg(context, extra "msg_data" (byte[]), extras)
//   com.huawei.android.push.intent.CLICK        -> onEvent(context, Event named by extra "event", extras)
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        switch (String.valueOf(intent.getAction())) {
            case "com.huawei.android.push.intent.REGISTRATION":
                onToken(context, intent.getStringExtra("device_token"), extras);
                break;
            case "com.huawei.android.push.intent.RECEIVE":
                onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
                break;
            case "com.huawei.android.push.intent.CLICK":
                onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
