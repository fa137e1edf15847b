/*
 * Shows a centered dialog with one tappable content line whose click handling comes entirely from
 * the caller. show() reads clickListener once, so setClickListener must be called before it.
 * Without a listener, no click handling is attached to the content.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obsalio.ysgd.R;

/**
 * 单选对话框
 */
public class SingleChooseDialog {

    private Context context;//上下文信息
    private MyUniversalDialog dialog;//dialog组件
    private View.OnClickListener clickListener;//监听

    public SingleChooseDialog(Context context) {
        this.context = context;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 显示dialog的方法
     */
    public void show() {
        dialog = new MyUniversalDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_choose, null);
        //找到控件
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        //获取屏幕的大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();

        //给按钮添加监听
        if (clickListener != null) {
            // The caller's listener does not close the dialog by itself; it should call dismiss()
            // when done.
            tv_content.setOnClickListener(clickListener);
        }

        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.CENTER);
        dialog.show();
        // Width is the screen width minus 44 raw pixels, e.g. 1080 gives 1036; sizing is applied
        // after show().
        dialog.setSize(params.height, width - 44);
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        // Guards against calls made before show() has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
