/*
 * Settings screen with four rows: clear the app cache, share the app, open the about screen and
 * log out. onCreate binds the views, sets the title and shows the current cache size on the clear
 * row. A single click handler dispatches by view id. Clearing and logging out each ask for
 * confirmation in an alert dialog and act only inside the listener passed to that dialog.
 */
package com.obsalio.ysgd.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.dialog.ShareDialog;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.utils.DataCleanManager;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.view.LineItemView;

public class SettingActivity extends MActivity {

    @BindView(R.id.lvClear)
    LineItemView lvClear;
    @BindView(R.id.lvShare)
    LineItemView lvShare;
    @BindView(R.id.lvAbout)
    LineItemView lvAbout;
    @BindView(R.id.lvExit)
    LineItemView lvExit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("设置");
        initView();
    }

    /**
     * The cache size lookup can throw. The exception is only printed, and the row's right-hand
     * text keeps whatever it had.
     */
    public void initView() {
        try {
            lvClear.setRightText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These ids match the four click bindings. Any new id also needs a case here, or the switch
     * ignores its click.
     */
    @OnClick({R.id.lvClear, R.id.lvShare, R.id.lvAbout, R.id.lvExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lvClear:
                clear();
                break;
            case R.id.lvShare:
                ShareDialog mDialog = new ShareDialog(getActivity(), "推荐一个app给你", "", "http://t.cn/R9iEpd6");
                mDialog.show();
                break;
            case R.id.lvAbout:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.lvExit:
                exit();
                break;
        }
    }


    private void clear() {
        DialogUtils.setAlertDialog(getActivity(), "提示", "您确定要清除缓存吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The size is read again after clearing so the row shows what remains, not the old
                // figure.
                DataCleanManager.clearAllCache(getActivity());
                ToastUtils.showShortToast(getActivity(), "清除成功");
                try {
                    lvClear.setRightText(DataCleanManager.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    public void exit() {
        DialogUtils.setAlertDialog(getActivity(), "提示", "是否退出登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ToastUtils.showShortToast(getActivity(), "退出登录成功");
                // The stored session id is replaced before navigating, so the next screen no
                // longer has the old one.
                AppUtils.setSessionId("");
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in
                // the task. finish() also closes this screen if MainActivity was not below it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SettingActivity.this.finish();
            }
        }).show();
    }
}
