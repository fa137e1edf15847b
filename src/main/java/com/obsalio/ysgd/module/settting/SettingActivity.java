/*
 * Shows the settings screen: it binds its views through ButterKnife, sets the title, shows the
 * current cache size and gives each row a click handler. Most rows share ItemClickListener, which
 * branches on the clicked view's id. Depending on the row, it opens another screen, shows a share
 * dialog, or asks for confirmation before clearing the cache or logging out. The copy label and
 * the rating label have their own anonymous listeners. The cache size label is shown to the user
 * and also read back to decide whether clearing is offered.
 */
package com.obsalio.ysgd.module.settting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DataCleanManager;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.dialog.ShareTextDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.database.MDatabase;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.mine.AboutActivity;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends MActivity {


    @BindView(R.id.tv_Clip)
    TextView tvClip;
    @BindView(R.id.ll_bindAccount)
    LinearLayout ll_bindAccount;
    @BindView(R.id.ll_updatePassWord)
    LinearLayout ll_updatePassWord;
    @BindView(R.id.ll_feedBack)
    LinearLayout ll_feedBack;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;

    @BindView(R.id.tv_caheCount)
    TextView tv_caheCount;

    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;

    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tvRecommend)
    TextView tvRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just inflated; the fields stay null until this runs.
        ButterKnife.bind(SettingActivity.this);
        // The title bar is a fragment declared in the layout and found by id; the cast assumes
        // that fragment is a TitleFragment.
        TitleFragment fr_title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitle2("设置");

        try {
            // Computing the size can throw, so a failure is only printed and the label keeps the
            // text the layout gave it.
            tv_caheCount.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //item添加点击事件
        ll_bindAccount.setOnClickListener(new ItemClickListener());
        // A new ItemClickListener is made for each view; the listener holds no state of its own,
        // so this behaves the same as one shared instance.
        ll_updatePassWord.setOnClickListener(new ItemClickListener());
        ll_about.setOnClickListener(new ItemClickListener());
        ll_feedBack.setOnClickListener(new ItemClickListener());
        tv_exit.setOnClickListener(new ItemClickListener());
        ll_clear_cache.setOnClickListener(new ItemClickListener());
        tvRecommend.setOnClickListener(new ItemClickListener());
        tvClip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the fixed text on the clipboard, then confirms with a short toast.
                cmb.setText("123456789");
                ToastUtils.showShort(getActivity(), "复制成功，快来加入我们云上观德大家庭吧!");
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme with this app's package name asks an installed store app
                    // to open its listing; if no activity handles it, startActivity throws
                    // ActivityNotFoundException, which the catch only prints.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Needed to start the store screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Dispatches by view id; a click on the bind-account row does nothing, and a view matching no
     * branch falls through with no effect.
     */
    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens a share dialog built with a fixed title, message and download address.
            if (R.id.tvRecommend == v.getId()){
                new ShareTextDialog(getActivity(), "与你共享--云上观德", "爆笑模板，整蛊温情，荣誉颁奖一键订制，心动了吗？快来加入我们吧"
                    , "http://download.example/app").show();
            }else if (v.getId() == R.id.ll_bindAccount) {
                // 绑定帐号暂无操作
            } else if (v.getId() == R.id.ll_updatePassWord) {
                //跳转修改密码页面
                Intent intent = new Intent(getActivity(), UpdatePwdActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.ll_about) {
                //跳转关于我们页面
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
            else if (v.getId() == R.id.ll_feedBack) {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                startActivity(intent);
            }
            else if (v.getId() == R.id.ll_clear_cache) {
                // The confirm dialog is offered only when the label text is not exactly the string
                // 0; any other text shows it.
                if (!(tv_caheCount.getText().toString().equals("0"))) {
                    DialogUtils.createConfirmDialog(getActivity(), "提示", "您确定要清除缓存吗",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // On confirm, clears the image loader's disk cache, resets the
                                    // stored last sync time to an empty string and clears the app
                                    // caches, then recomputes the label so the next click tests
                                    // the new size.
                                    MImageLoaderConfig.clearDiskCache2();
                                    LoginUserUtils.saveLastSyncTime("");
                                    DataCleanManager.clearAllCache(getActivity());
                                    ToastUtils.showShort(getActivity(),"清除成功");
                                    try {
                                        tv_caheCount.setText(DataCleanManager.getTotalCacheSize(getActivity()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                }
            } else if (v.getId() == R.id.tv_exit) {

                // Logout runs only after the user confirms.
                DialogUtils.createConfirmDialog(getActivity(), "提示", "是否退出登录",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                //清除登录界面保存的账号，密码
                                CommentSpUtils.clearUser();
                                // The saved account, the application's in-memory user and the
                                // socket session are cleared in turn.
                                MyApplication.getInstance().loginUser = null;
                                MSocketApi.getInstance().logout();
                                ToastUtils.showShort(getActivity(), "退出登录成功");
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                // CLEAR_TOP brings back an existing MainActivity and drops the
                                // activities above it; finish() also ends this screen explicitly.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Signs the analytics profile off and releases the database helper
                                // before leaving.
                                MobclickAgent.onProfileSignOff();
                                MDatabase.releaseHelper();

                                startActivity(intent);
                                finish();
                            }
                        }).show();
            }
        }
    }
}
