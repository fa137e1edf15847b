/*
 * Displays a title-less loading dialog in the myDialogTheme style, created and shown in one call
 * through the static helpers. showLoading and showLoadingWithCancel take their context from the
 * application's currContext instead of a parameter. Both make the dialog non-cancelable, so the
 * onKeyDown override is what lets the back key cancel it.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.myDialogTheme);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.myDialogTheme);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static LoadingDialog showDialog(Context context, CharSequence title, CharSequence message,
                                           boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loding, null);
        // A window feature must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(cancelable);
        // A ColorDrawable with no color set is transparent, so only the inflated layout shows
        // instead of the theme's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showLoading(CharSequence title, CharSequence message) {
        // The dialog attaches to whatever context the application singleton currently holds, so
        // callers need no context of their own.
        Context ctx = MyApplication.getInstance().currContext;
        return LoadingDialog.showDialog(ctx, title, message, false, false, null);

    }

    public static LoadingDialog showLoadingWithCancel(CharSequence title, CharSequence message,
                                                      DialogInterface.OnCancelListener cancelListener) {
        Context ctx = MyApplication.getInstance().currContext;
        // With cancelable false, a back key press through onKeyDown is the only shown path that
        // reaches cancelListener.
        return LoadingDialog.showDialog(ctx, title, message, false, false, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key still cancels, even when the dialog is not cancelable, so a cancel
        // listener hears of it. Returning true consumes every key, so none reach the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            cancel();
        }
        return true;
    }
}
