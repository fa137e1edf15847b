/*
 * Runs in the background to keep a socket session alive and to react to its result broadcasts. On
 * creation it registers one receiver for the socket actions and connectivity changes, initialises
 * the shared MSocketApi, and runs checkConnection every 30 seconds. checkConnection disconnects a
 * session whose getSessionId value, read as a millisecond timestamp, is over ten minutes old,
 * sends a heartbeat, and reconnects while the user is logged in. Connect results lead to login,
 * login success sends acks 1 to 3, and sync results raise a notification when the app is in the
 * background or the screen is locked. A close-connect result other than code 3 clears the stored
 * user and routes to a logout screen or notification.
 */
package com.obsalio.ysgd.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.NotificationBean;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.NetWorkUtil;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.uitls.ToolsUtils;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.database.MDatabase;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.obsalio.ysgd.socket.pack.CloseConnectPack;
import com.obsalio.ysgd.socket.pack.LoginPack;
import com.obsalio.ysgd.socket.pack.SyncNoticeMsgPack;
import com.obsalio.ysgd.socket.pack.SyncNotifyPack;
import com.obsalio.ysgd.socket.protocol.SyncMsgPack;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 作用：连接或进行socket操作
 */

public class NetWorkService extends Service {
    /**
     * Both the logout and the sync notifications use this id, so each posting replaces whichever
     * one is showing.
     */
    public static final int NOTIFICATION_ID = 1216;
    /**
     * Set in onCreate; the receiver and the timer task both call it, so neither may run before
     * onCreate.
     */
    private MSocketApi socketApi;
    /**
     * Runs timerTask on its own background thread until onDestroy cancels it.
     */
    private Timer timer;
    /**
     * System broadcast sent when network connectivity changes; it is registered along with the
     * socket actions.
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";  //网络状态改变


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActions();
        timer = new Timer();
        socketApi = MSocketApi.getInstance();

        socketApi.init(this);
        // socketApi is set and initialised before this line because timerTask uses it. The first
        // check runs after 1 s and then every 30 000 ms; Timer.schedule is fixed-delay, so a slow
        // check pushes the later ones back.
        timer.schedule(timerTask, 1000, 30 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recreated service starts its own timer and receiver, so this one's are released.
        timer.cancel();
        // Matches the registration in onCreate; unregistering a receiver that was never registered
        // would throw IllegalArgumentException.
        unregisterReceiver(messageReceiver);
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        // messageReceiver matches these strings exactly, so adding an action needs both an entry
        // here and a branch there.
        filter.addAction("udb_login_result");
        filter.addAction("udb_needlogin");
        filter.addAction("udb_syncmsg_result");
        filter.addAction("udb_sync_notice_msg_result");
        filter.addAction("udb_active_result");
        filter.addAction("udb_syncnotify_result");
        filter.addAction("udb_connect_result");
        filter.addAction("udb_connect_shutdown");
        filter.addAction("udb_closeconnect_result");
        filter.addAction("udb_needlogout");
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.addAction("udb_relogin");

        // Registered on the service context, so it stays active until onDestroy unregisters it.
        registerReceiver(messageReceiver, filter);
        logStatus("注册机器人监听成功");

    }

    /**
     * One dispatcher for every registered action; the "data" extra carries a Serializable packet
     * whose class depends on the action.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null){
                String action = intent.getAction();
                Serializable s = intent.getSerializableExtra("data");
                if("udb_login_result".equals(action)){
                    if(s != null){
                        // The cast relies on the sender putting a LoginPack under "data" for this
                        // action.
                        LoginPack loginPack = (LoginPack)s;
                        logStatus(String.format("机器人登录码（%s）",loginPack.getLoginFlag()));
                        // The logged-in state is set for any reply, before the flag is checked.
                        socketApi.setLoggedIn(true);
                        if(loginPack.getLoginFlag() == 1){
                            //登录成功，发送同步确认
                            socketApi.sendAck(1);
                            // The acks go out in the order 1, 2, 3.
                            socketApi.sendAck(2);
                            socketApi.sendAck(3);
                        }else {
                            logStatus("机器人登录失败");
                        }
                    }
                }else if("udb_syncmsg_result".equals(action)){
                    SyncMsgPack pack = (SyncMsgPack)s;
                    // Only a non-empty sync with its refresh flag set can raise a notification.
                    if(pack.getCount()>0){
                        //应用未处于前台或手机锁屏时，通知栏提示
                        boolean isForeground = ToolsUtils.isAppForeground(NetWorkService.this);
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                        // Example: app in the foreground and unlocked gives no notification; in
                        // the foreground but locked, or in the background, gives one.
                        if (pack.isNeedsRefresh() && (!isForeground ||km.inKeyguardRestrictedInputMode())) {
                            showSyncNotification();
                        }
                    }
                }else if("udb_syncnotify_result".equals(action)){
                    if(s != null){
                        SyncNotifyPack syncNotifyPack = (SyncNotifyPack)s;
                        // Type 5 is answered with a ping; any other type is echoed back as an ack
                        // of the same number, so type 2 sends ack 2.
                        switch (syncNotifyPack.getNotifyType()){
                            case 5://ping
                                socketApi.sendPing();
                                break;
                            default://ack
                                socketApi.sendAck(syncNotifyPack.getNotifyType());
                                break;
                        }
                    }

                }else if("udb_connect_result".equals(action)){
                    // Login after a connect needs network, the stored logged-in flag and a
                    // non-empty saved password; otherwise the connection stays open without a
                    // login.
                    if (NetWorkUtil.isNetworkAvailable(context)){
                        if(CommentSpUtils.isLogin()){
                            String currentPassword = LoginUserUtils.getLoginPwd();

                            if(!TextUtils.isEmpty(currentPassword)){
                                logStatus("机器人连接成功，正在开启发送线程");
                                // Opened before login starts; handleCloseConnect releases it on a
                                // forced logout.
                                MDatabase.openHelper();
                                socketApi.startSendThread();
                                // Uses the stored real user id, while the udb_needlogin branch
                                // takes the user id from the saved user info.
                                socketApi.login(CommentSpUtils.getLoginRealUserId(),currentPassword);
                            }
                        }
                    }
                }else if("udb_active_result".equals(action)){
                    logStatus("机器人连接成功");
                }else if("udb_sync_notice_msg_result".equals(action)){
                    // Unlike the sync-message branch, this one does not check a refresh flag.
                    if (s != null&&((SyncNoticeMsgPack)s).getCount()>0){
                        boolean isForeground = ToolsUtils.isAppForeground(NetWorkService.this);
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                        if(!isForeground||km.inKeyguardRestrictedInputMode()){
                            showSyncNotification();
                        }
                    }
                }else if("udb_connect_shutdown".equals(action)){
                    // When the connection shuts down, stored messages are cleared through
                    // Dbmanger.
                    Dbmanger.getInstance().clearMessages();
                }else if("udb_closeconnect_result".equals(action)){
                    // The cast relies on a CloseConnectPack payload, whose code and message
                    // handleCloseConnect reads.
                    handleCloseConnect((CloseConnectPack) s);
                    // Ends the analytics profile session after the close has been handled.
                    MobclickAgent.onProfileSignOff();
                }else if("udb_relogin".equals(action)){
                    // Restores the logged-in flag first, so the timer's checks keep reconnecting
                    // afterwards.
                    CommentSpUtils.saveIsLogin(true);
                    // Skips connect while isConnecting2 reports that an attempt is already under
                    // way.
                    if(!socketApi.isConnecting2()){
                        socketApi.connect();
                    }
                }else if(CONNECTIVITY_CHANGE_ACTION.equals(action)){
                    //网络改变：置连接标志为false并检查连接
                    socketApi.setConnecting(false);
                    // Checks at once instead of waiting up to 30 s for the next timer tick.
                    checkConnection();
                }else if("udb_needlogout".equals(action)){
                    socketApi.logout();
                }else if ("udb_needlogin".equals(action)) {

                    logStatus("-------------------进行登录操作--------------------");

                    // Without network nothing happens here, and the next timer tick tries again.
                    if (socketApi != null && NetWorkUtil.isNetworkAvailable(NetWorkService.this)) {
                        // When not connected, checkConnection connects instead of logging in, and
                        // login can then follow from the udb_connect_result branch.
                        if (socketApi.isConnected2()) {

                            String sessionPassword = LoginUserUtils.getLoginPwd();
                            if (!TextUtils.isEmpty(sessionPassword)) {
                                socketApi.startSendThread();
                                socketApi.login(CommentSpUtils.getUserInfo().getUserid(), sessionPassword);
                            }
                        } else {
                            checkConnection();
                        }
                    }

                }
            }
        }
    };

    /**
     * Code 3 only disconnects and keeps the stored user. Any other code also clears the login
     * flag, the user and the database helper, then shows the server message on a logout screen if
     * the app is in the foreground, or as a notification otherwise.
     */
    private void handleCloseConnect(CloseConnectPack s) {
        if(s.getCode()==3){
            socketApi.disconnect();
        }else {
            socketApi.disconnect();
            CommentSpUtils.saveIsLogin(false);
            CommentSpUtils.clearUser();
            MyApplication.getInstance().loginUser = null;
            MDatabase.releaseHelper();
            if(ToolsUtils.isAppForeground(NetWorkService.this)){
                // Sent through LocalBroadcastManager, so only receivers in this process get
                // udb_clearTask.
                LocalBroadcastManager.getInstance(NetWorkService.this).sendBroadcast(new Intent("udb_clearTask"));
                Intent logout = new Intent(NetWorkService.this, MainActivity.class);
                logout.putExtra("loginoutContent", s.getMessage());
                logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logout);
            }else {
                showLogoutNotification(s.getMessage());
            }
        }
    }

    /**
     * Runs on the Timer's thread, not the main thread, so checkConnection can overlap with the
     * receiver's handling.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            checkConnection();
        }
    };

    private void checkConnection() {
        if (NetWorkUtil.isNetworkAvailable(this)) {
            // Example: if the value is T and now is T + 601 000 ms, the gap exceeds the 600 000 ms
            // limit and the socket is disconnected; a value of 0 or less skips this check.
            long sessionRemains = socketApi.getSessionId();
            if (sessionRemains > 0 && System.currentTimeMillis() - sessionRemains > 10 * 60 * 1000) {
                logStatus("机器人已被毁灭");
                socketApi.disconnect();
            }

            // Read after any disconnect above; the heartbeat is sent with this state whether it is
            // true or false.
            boolean isConnected = socketApi.isConnected2();
            socketApi.sendHeartbeat(isConnected);

            // Reconnects only while the stored login flag is set, so after handleCloseConnect
            // saves false the timer stops reconnecting.
            if (CommentSpUtils.isLogin()) {
                if (!isConnected) {
                    logStatus("机器人正在连接中");
                    socketApi.connect();
                }
            }
        }
    }


    private void showLogoutNotification(String message) {
        // An empty message posts nothing and does not send udb_clearTask either.
        if (!TextUtils.isEmpty(message)) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("udb_clearTask"));
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("loginoutContent", message);
            // The sync notification uses the same request code and target component, so both share
            // one PendingIntent and whichever is built last sets its extras.
            PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new Notification.Builder(this)
                    .setContentTitle("云上观德")
                    .setTicker(message)
                    .setContentText(message)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .getNotification();
            // Assigning rather than OR-ing replaces the flags set by the builder; tapping
            // dismisses this notice.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(NOTIFICATION_ID, notification);
        }
    }

    private void showSyncNotification(){
        // Nothing is shown when Dbmanger has no notification to present.
        NotificationBean activeNotification = Dbmanger.getInstance().getNotification();
        if(activeNotification != null) {

            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("formNotification",true);
            i.putExtra("jumpType",2);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new Notification.Builder(this)
                    .setContentTitle(activeNotification.getTitle())
                    .setTicker(activeNotification.getContent())
                    .setContentText(activeNotification.getContent())
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .getNotification();
            // NO_CLEAR keeps it through a clear-all, and posting under NOTIFICATION_ID replaces
            // any logout notice that is showing.
            notification.flags = Notification.FLAG_NO_CLEAR;
            nm.notify(NOTIFICATION_ID, notification);
        }
    }



    public void logStatus(String message) {
    }
}
