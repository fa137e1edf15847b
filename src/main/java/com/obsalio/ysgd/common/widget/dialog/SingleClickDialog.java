/*
 * Shows a centered message with a single confirm button. The button runs the caller's listener if
 * one was set before show(); otherwise it just closes the dialog. dismiss() lets the caller close
 * the dialog from its own listener.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.DensityUtil;

/**
 * 单个确认的dialog
 */
public class SingleClickDialog {

    private Context context;//上下文信息
    private MyUniversalDialog dialog;//dialog组件
    private View.OnClickListener clickListener;//监听
    /**
     * Set once in the constructor and shown as-is in the content view when show() runs.
     */
    private String message;

    public SingleClickDialog(Context context, String message) {
        this.context = context;
        this.message = message;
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_click, null);
        //找到控件
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        //初始化控件
        tv_content.setText(message);
        //给按钮添加监听
        if (clickListener != null) {
            // A custom listener replaces the default close, so it must call dismiss() itself to
            // close the dialog.
            tv_sure.setOnClickListener(clickListener);
        } else {
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }


        //获取屏幕的大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.CENTER);
        dialog.show();
        // Height is the value DensityUtil.dip2px returns for 200, and width is the full screen
        // width in pixels; both are applied after show().
        dialog.setSize(DensityUtil.dip2px(context, 200.0F), width);
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        // Does nothing if show() was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
