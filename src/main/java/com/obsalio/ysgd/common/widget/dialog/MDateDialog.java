/*
 * Contract for a date picker dialog: show, dismiss, a confirm click listener and the chosen date.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.view.View;

import java.util.Date;

/**
 * 选择日期对话框
 */
public interface MDateDialog {
	void showDialog();

	void dismissDialog();

	void setOnConfirmClickListener(View.OnClickListener onClickListener);

	Date getDate();

}
