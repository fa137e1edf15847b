/*
 * Wraps MyUniversalDialog as a centered loading indicator. show() creates the dialog, so
 * setOnDismissListener and dismiss must be called after it. isShowing tolerates a dialog that was
 * never created.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.obsalio.ysgd.R;

public class CommentLoadDialog {
	private MyUniversalDialog dialog;
	private Context context;

	public CommentLoadDialog(Context context) {
		this.context = context;
	}

	/**
	 * 显示加载dialog
	 */
	public void show() {
		dialog = new MyUniversalDialog(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_comment_loading, null);
		dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.CENTER);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);

		dialog.show();
	}

	/**
	 * 设置dialog的关闭监听
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		// A null listener is ignored rather than clearing an existing one.
		if (onDismissListener != null) {
			dialog.setOnDismissListener(onDismissListener);
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * 取消
	 */
	public void dismiss() {
		// cancel() also dismisses the dialog, running any cancel listener before the dismiss
		// listener.
		dialog.cancel();
	}
}
