/*
 * A no-title loading dialog built on the myDialogTheme style, with its window background replaced
 * by a default ColorDrawable, which is transparent. Pressing back closes it when it is showing.
 */
package com.obsalio.ysgd.common.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;

/**
 * Built from MyApplication's currContext, which must be a live activity when this is constructed.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog() {
        super(MyApplication.getInstance().currContext, R.style.myDialogTheme);
        initView();
    }


    private void initView() {
        View layout = LayoutInflater.from(MyApplication.getInstance().currContext).inflate(R.layout.dialog_loding, null);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Every key event is reported as handled, so only back has any effect, and it only dismisses
     * the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
            }
        }
        return true;
    }

}
