/*
 * Home screen that holds a drawer with a main fragment and a left fragment. onCreate binds views
 * and finds both fragments, then handleLaunchIntent clears stale login state, starts
 * NetWorkService and acts on launch extras. After that it may start an address-book sync, wires
 * the drawer and requests an advertisement. The ad path goes from loadAdvertisement to
 * downloadAdImage on an OkHttp thread, then to adHandler on the main thread, which shows the
 * dialog using adUrl, activeId and forwardType stored by the first step. An "ACTION_ADD_SUCCESS"
 * broadcast is forwarded to the main fragment, and two back presses within 2 seconds end the
 * process.
 */
package com.obsalio.ysgd.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.AddressBookUtils;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.utils.StatusBarUtil;
import com.obsalio.ysgd.common.widget.dialog.ShowAdvertisementDialog;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.MDatabase;
import com.obsalio.ysgd.main.fragment.TabLeftDrawableFragment;
import com.obsalio.ysgd.main.fragment.TabMainDrawableFragment;
import com.obsalio.ysgd.module.activitise.sponsor.GroupInfoActivity;
import com.obsalio.ysgd.module.msg.ConversationListActivity;
import com.obsalio.ysgd.service.NetWorkService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MainActivity extends MActivity {
    /**
     * Values of the "jumpType" launch extra that handleLaunchIntent acts on; any other value opens
     * nothing.
     */
    public static final int JUMP_TO_GROUP_INFO = 1;
    public static final int JUMP_TO_CONVERSATION_LIST = 2;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    private int jumpType=0;
    private TabMainDrawableFragment tabMainFragment;
    private TabLeftDrawableFragment tabLeftFragment;

    /**
     * Starting at 0 makes the first back press always show the toast, because the gap to 0 is far
     * over 2000 ms.
     */
    private long lastBackPressedTime = 0;
    private String loginOutContent;

    private String adUrl;//广告地址
    private int activeId;//活动id
    private int forwardType;

    /**
     * The handler is built while the activity is constructed, on the main thread, so messages sent
     * from the OkHttp callback thread are handled on the main thread, where the dialog can be
     * shown.
     */
    Handler adHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message carries only the image URL; the target URL, activity id and forward type
            // come from the fields set in loadAdvertisement.
            String imageUrl = (String) msg.obj;
            // The download can finish after the screen has been left, and a dialog can no longer
            // show on it then.
            if (!isFinishing()) {
                new ShowAdvertisementDialog(getActivity(), imageUrl, adUrl, forwardType, activeId).show();
            }
            return false;
        }
    });

    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        // This is the only action added in createIntentFilter; other actions are left to the
        // superclass.
        if ("ACTION_ADD_SUCCESS".equals(intent.getAction())) {
            HonorRecordBean record = (HonorRecordBean) intent.getSerializableExtra("data");
            // A broadcast without a "data" record is ignored.
            if (record != null)
                tabMainFragment.showAddSuccessToast(record);
        }
    }

    public void downloadAdImage(final String url, final String filePath) {
        // A new OkHttpClient is built for each download; nothing is shared with HttpRequest.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so the UI step is handed to
        // adHandler instead of being done here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A failed download is only logged, and no dialog appears.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();

                // The whole body is read into memory, whatever the HTTP status code.
                byte[] bytes = response.body().bytes();
                if (MImageLoaderConfig.getDiskBitmap(url) == null) {//沒有緩存图片则把图片缓存
                    MImageLoaderConfig.decodeAndCacheBytes(url, bytes);
                }
                // The dialog is triggered even when the image was already cached and this download
                // was not stored.
                message.obj = url;
                adHandler.sendMessage(message);

            }
        });
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is registered, and it is routed to onOtherBroadcast.
        intentFilter.addAction("ACTION_ADD_SUCCESS");
        return intentFilter;
    }

    @Override
    public void finish() {
        super.finish();
        // The rotate animation replaces the default exit transition on every finish, including the
        // exit from a double back press.
        this.overridePendingTransition(R.anim.rotate_left_in, R.anim.rotate_left_out);
    }

    /**
     * 加载广告
     */
    public void loadAdvertisement() {
        Map<String, String> params = new HashMap<String, String>();
        HttpRequest.postSilently(MUrl.recommendActivitieUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // validTime is in seconds and is turned into milliseconds below; for example, 3600
                // becomes 3,600,000 ms, so after one ad is shown the next is shown at the earliest
                // an hour later. A missing validTime reads as 0.
                int validTime = result.optInt("validTime", 0);
                // With no saved ad time, as on first use, the ad is always considered due.
                if (TextUtils.isEmpty(CommentSpUtils.getAdvertiseTime()) || DateUtils.isTimeGapExceeded(CommentSpUtils.getAdvertiseTime(), DateUtils.currentDateTime(), validTime * 1000)) {
                    // An empty image URL saves no time, so the next launch checks again.
                    if (!TextUtils.isEmpty(result.optString("titleimg"))) {
                        // The time is saved before the download starts, so a failed download still
                        // counts as shown for the whole validTime period.
                        CommentSpUtils.saveAdvertiseTime(DateUtils.currentDateTime());
                        adUrl = result.optString("toUrl");
                        downloadAdImage(result.optString("titleimg"), adUrl);
                        activeId = result.optInt("activeId");
                        forwardType = result.optInt("forwardType");
                    }
                }
            }

            @Override
            public void onFailure(JSONObject result) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }


    /**
     * 启动传过来的参数处理
     */
    public void handleLaunchIntent() {
        // The user counts as logged out when there is no saved user, the saved user id is empty,
        // or the per-user preferences are missing.
        if (CommentSpUtils.getUserInfo() == null || TextUtils.isEmpty(CommentSpUtils.getUserInfo().getUserid()) || LoginUserUtils.getUserSharedPreferences() == null) {
            // The sync time lives in the per-user preferences, so it can only be cleared when they
            // exist.
            if (LoginUserUtils.getUserSharedPreferences() != null) {
                LoginUserUtils.saveLastSyncTime(""); //最后同步时间清空
            }
            //clear user info
            CommentSpUtils.clearUser();
            // Releasing the database helper mirrors MDatabase.openHelper() in the login flow.
            MDatabase.releaseHelper();
            if(MyApplication.getInstance()!=null){
                MyApplication.getInstance().loginUser = null;
            }

        }
        //启动网络服务
        Intent netIntent = new Intent(this.getApplicationContext(), NetWorkService.class);
        // The network service is started on every onCreate of this screen, logged in or not.
        startService(netIntent);

        // 处理登出提示
        loginOutContent = this.getIntent().getStringExtra("loginoutContent");
        // 处理跳转情形
        jumpType = this.getIntent().getIntExtra("jumpType", -1);
        // A logout message takes precedence over jumpType; a missing jumpType gives -1, which
        // matches neither constant.
        if (!TextUtils.isEmpty(loginOutContent)) {
            // The logout text is passed on so that RegisterActivity can display it.
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            intent.putExtra("loginoutContent", loginOutContent);
            startActivity(intent);
        } else if (jumpType == JUMP_TO_GROUP_INFO) {
            startActivity(new Intent(getActivity(), GroupInfoActivity.class));
        } else if (jumpType == JUMP_TO_CONVERSATION_LIST) {
            startActivity(new Intent(getActivity(), ConversationListActivity.class));
        }
    }

    public void setupDrawer() {
        // The toggle is given a null toolbar and is used here only as the drawer listener.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close) {
            @SuppressLint("RestrictedApi")
            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu();
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onDrawerOpened(View drawerView) {
                // The left fragment reloads the user info each time the drawer opens, so changes
                // made on other screens show up.
                invalidateOptionsMenu();
                if (tabLeftFragment != null) {
                    tabLeftFragment.refreshUserInfo();
                }
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the main fragment; cancelled or failed results are dropped
        // here.
        if (resultCode == RESULT_OK) {
            tabMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tintStatusBar("#00000000");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md_main);
        // Binding must come before drawerLayout is used by StatusBarUtil and setupDrawer.
        ButterKnife.bind(this);
        // These are looked up with getFragmentManager, not the support manager, and must be
        // declared in activity_md_main.
        tabMainFragment = (TabMainDrawableFragment) getFragmentManager().findFragmentById(R.id.fr_tabmain);
        tabLeftFragment = (TabLeftDrawableFragment) getFragmentManager().findFragmentById(R.id.fr_tabLeft);
        StatusBarUtil.setStatusBarColor(getActivity(), drawerLayout, Color.parseColor("#b63300"), 50);

        handleLaunchIntent();
        //启动启动同步
        if (this.getLoginUser2() != null) {
            AddressBookUtils itemsUtils = new AddressBookUtils(getActivity(), null);
            itemsUtils.startSync(true);
        }
        setupDrawer();
        // The ad request runs last, after the launch intent has been handled.
        loadAdvertisement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; other keys fall through to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast; a press at 11,500 ms is 1,500 ms
            // later, which is within 2,000, so the app exits; a press at 12,500 ms instead would
            // show the toast again.
            if ((System.currentTimeMillis() - lastBackPressedTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressedTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process, including services running in it, not just
                // this activity.
                System.exit(0);
            }
            // Returning true consumes the key, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabMainFragment != null) {
            // The notice icon is refreshed on every return to this screen.
            tabMainFragment.updateNoticeIcon();
        }
    }

}
