/*
 * Handles callbacks from the Huawei push agent for notification taps, pass-through messages and
 * token delivery. Tapping a notification with a nonzero id cancels it and launches the main
 * activity in a new task. A pass-through message whose UTF-8 text is exactly "NetWorkService"
 * starts the socket service. Each new token is broadcast under action.updateUI, and a non-empty
 * one is also kept in MyApplication.mRegID and saved through CommentSpUtils.savePushId.
 */
package com.obsalio.ysgd.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.main.MainActivity;

import java.io.UnsupportedEncodingException;

/**
 * 华为推送接收器.
 */
public class HuaWeiReceiver extends PushEventReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    /**
     * Receivers of this action get extras "type" set to 1 and "token".
     */
    public static final String ACTION_UPDATE_UI = "action.updateUI";

    /**
     * 事件回调。
     *
     * @param context 上下文
     * @param event 事件类型
     * @param extras 附加信息数据
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        MLog.log("----------------------------------------" + event);
        // Opening a notification and clicking one of its buttons get the same handling.
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing key gives 0, which means nothing is cancelled and no activity starts.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
                Intent intent = new Intent(context, MainActivity.class);
                // A new-task flag is needed because the start comes from a receiver context, not
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            // Read and logged whether or not a notification id was present.
            String content = extras.getString("pushMsg");
            MLog.log("收到通知附加消息： " + content);
        }

        // The parent's dispatch runs for every event, after the local handling.
        super.onEvent(context, event, extras);
    }

    /**
     * 透传消息。
     *
     * @param context 应用上下文
     * @param msg 透传消息内容
     * @param bundle 扩展数据
     * @return 标记当前应用是否消耗该消息。true表示是，false表示否
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String msgString;
        try {
            // UTF-8 is a standard charset, so the catch below is only there to satisfy the checked
            // exception.
            msgString = new String(msg, "UTF-8");
            MLog.log(TAG, "onPushMsg:" + msgString);

            if(!TextUtils.isEmpty(msgString)){
                // Only an exact match starts the service; any other text is just logged.
                if("NetWorkService".equals(msgString)){
                    Intent startIntent = new Intent(context,NetWorkService.class);
                    context.startService(startIntent);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reports the message as not consumed in every case, even after starting the service.
        return false;
    }

    /**
     * 反馈token回调。
     *
     * @param context 上下文
     * @param token 获取到的token
     * @param extras 附加数据
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        MLog.log(TAG, "belongId为:" + belongId);
        MLog.log(TAG, "Token为:" + token);
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_UI);
        intent.putExtra("type", 1);
        intent.putExtra("token", token);
        // Sent as an implicit broadcast, so any receiver registered for action.updateUI gets the
        // token.
        context.sendBroadcast(intent);

        // A null or empty token leaves the previously saved registration id in place.
        if(!TextUtils.isEmpty(token)){
            MyApplication.mRegID = token;
            CommentSpUtils.savePushId(MyApplication.mRegID);
        }

        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
    }
}
