/*
 * Wraps a Dialog so callers can set its content view, screen anchor and size through its window
 * attributes. The constructors cache the window and its layout params, and the setters change
 * those params and push them back with setAttributes. Gravity is chosen from the DialogGravity
 * enum, while setPosition pins the window to the top-left with offsets.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obsalio.ysgd.R;

/**
 * 通用对话框 支持居中显示、右上角显示
 */
public class MyUniversalDialog extends Dialog {
	private Window window;
	private WindowManager.LayoutParams layoutParams;

	/**
	 * 对话框显示的位置
	 */
	public enum DialogGravity {
		LEFTTOP, RIGHTTOP, CENTERTOP, CENTER, LEFTBOTTOM, RIGHTBOTTOM, CENTERBOTTOM, BOTTOM

	}

	public MyUniversalDialog(Context context) {
		this(context, R.style.Style_Dialog);
		initWindow();
	}

	public MyUniversalDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	/**
	 * Runs the themed constructor, which already turns on cancel-on-touch-outside, and then
	 * replaces that setting with the cancelable argument.
	 */
	public MyUniversalDialog(Context context, boolean cancelable) {
		this(context, R.style.Style_Dialog);
		window = getWindow();
		layoutParams = window.getAttributes();
		setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * 初始化对话框
	 */
	private void initWindow() {
		window = getWindow();
		layoutParams = window.getAttributes();
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置对话框相对屏幕左上角显示的位置
	 * 
	 * @param x 距屏幕左边的距离
	 * @param y 距屏幕顶部的距离
	 */
	public void setPosition(int x, int y) {
		// Offsets in layoutParams count from the gravity edges, so top-left gravity is forced
		// here; this overrides any earlier setDialogGravity.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		layoutParams.x = x;
		layoutParams.y = y;
		window.setAttributes(layoutParams);
	}

	/**
	 * 设置Dialog的View
	 */
	public void setDialogView(View v) {
		window.setContentView(v);
	}

	public void setViewWithGravity(View v, DialogGravity g) {
		setDialogView(v);
		setDialogGravity(g);
	}

	public void setLayoutGravity(View v, DialogGravity g) {
		setViewWithGravity(v, g);
	}

	public void setLayoutHeightWidth(int height, int width) {
		setSize(height, width);
	}

	public void setViewWithGravityAndSize(View v, DialogGravity g, int height,
			int width) {
		setViewWithGravity(v, g);
		setSize(height, width);
	}

	public void setDialogGravity(DialogGravity g) {
		switch (g) {
		case LEFTTOP:// 左上角
			window.setGravity(Gravity.LEFT | Gravity.TOP);
			break;
		case RIGHTTOP:// 右上角
			window.setGravity(Gravity.RIGHT | Gravity.TOP);
			break;
		case CENTERTOP:// 顶部
			window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			break;
		case CENTER:// 中间
			window.setGravity(Gravity.CENTER);
			break;
		case LEFTBOTTOM:// 左下角
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			break;
		case RIGHTBOTTOM:// 右下角
			window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			break;
		// BOTTOM falls through to CENTERBOTTOM and gets the same gravity.
		case BOTTOM:
		case CENTERBOTTOM:// 底部
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			break;
		}
	}

	/**
	 * Height comes first. Values are pixels or a LayoutParams constant such as MATCH_PARENT, and
	 * they only apply once written back through setAttributes.
	 */
	public void setSize(int height, int width) {
		layoutParams.height = height;
		layoutParams.width = width;
		window.setAttributes(layoutParams);
	}

}
