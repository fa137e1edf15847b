/*
 * Builds system AlertDialog.Builder objects for confirm, message and list dialogs. Callers can
 * configure them further and must call show() themselves. The differently named overloads delegate
 * to createConfirmDialog, createListDialog or showMessageDialog. Button labels are fixed Chinese
 * text for OK and Cancel.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 系统样式的提示对话框，调用者 show()
 */
public class DialogUtils {

    /**
     * 确定/取消对话框
     */
    public static AlertDialog.Builder createConfirmDialog(Context context, String title, String msg,
                                                          DialogInterface.OnClickListener okListener,
                                                          DialogInterface.OnClickListener cancelListener) {
        // A null listener still shows its button. AlertDialog dismisses the dialog on any button
        // tap, so with no listener the tap only closes it.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", okListener).setNegativeButton("取消", cancelListener);
    }

    public static AlertDialog.Builder createConfirmDialog(Context context, String title, String msg,
                                                          DialogInterface.OnClickListener okListener) {
        // With no cancel listener, the Cancel button only dismisses the dialog.
        return createConfirmDialog(context, title, msg, okListener, null);
    }

    public static AlertDialog.Builder createDialog(Context context, String title, String msg,
                                                   DialogInterface.OnClickListener okListener) {
        // Builds the same OK/Cancel dialog as createConfirmDialog, with Cancel only dismissing.
        return createConfirmDialog(context, title, msg, okListener, null);
    }

    public static AlertDialog.Builder createTipDialog(Context context, String title, String msg,
                                                      DialogInterface.OnClickListener okListener) {
        // Also the OK/Cancel dialog, not an OK-only one. For an OK-only dialog, use
        // showMessageDialog.
        return createConfirmDialog(context, title, msg, okListener, null);
    }

    public static AlertDialog.Builder setAlertDialog(Context context, String title, String msg,
                                                     DialogInterface.OnClickListener okListener) {
        // Builds the OK/Cancel dialog. The overload taking a String[] builds a list instead.
        return createConfirmDialog(context, title, msg, okListener, null);
    }

    /**
     * 列表对话框，点击项的序号传给 listener
     */
    public static AlertDialog.Builder createListDialog(Context context, String title, String[] items,
                                                       DialogInterface.OnClickListener listener) {
        // There is no message and no buttons. Tapping an item passes its index as the which
        // argument and closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener);
    }

    public static AlertDialog.Builder setAlertDialog(Context context, String title, String[] items,
                                                     DialogInterface.OnClickListener listener) {
        // Differs from the other setAlertDialog only in taking items, and gives a list dialog.
        return createListDialog(context, title, items, listener);
    }

    /**
     * 只有“确定”按钮的消息对话框
     */
    public static AlertDialog.Builder showMessageDialog(Context context, String title, String msg,
                                                        DialogInterface.OnClickListener okListener) {
        // Despite the name, this returns the builder without showing it. There is no Cancel
        // button.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", okListener);
    }

    public static AlertDialog.Builder showMessageDialog(Context context, String title, String msg) {
        // With a null listener, OK only dismisses the dialog.
        return showMessageDialog(context, title, msg, null);
    }
}
