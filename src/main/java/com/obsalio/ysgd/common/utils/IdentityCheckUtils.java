/*
 * Asks the server for the logged-in user's identity information and stores the returned name and
 * code in saved login data and in the in-memory user. It then decides whether to call back. In
 * sponsor-only mode, users of type 1 go through handleCertState, which shows a toast or a dialog
 * leading to IdentityInformationActivity unless certification passed; other types get the callback
 * directly. Otherwise the callback runs only when the sponsor state is 1. A failed or erroring
 * request produces no callback and no message.
 */
package com.obsalio.ysgd.common.utils;

import android.content.DialogInterface;
import android.content.Intent;

import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.certification.IdentityInformationActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class IdentityCheckUtils {

	public MActivity activity;
	private boolean sponsorOnly;
	public CheckReuslt callback;

	public interface CheckReuslt {
		/**
		 * @param certState 0正在认证1认证通过2未通过，3未认证
		 * @param sponsor 发起者申请状态
		 */
		public void onCheckResult(int certState, int sponsor);
	}

	/**
	 * 
	 * @param activity
	 * @param sponsorOnly 是否只对发起者检测
	 * @param callback
	 */
	public IdentityCheckUtils(MActivity activity, boolean sponsorOnly, CheckReuslt callback) {
		this.callback = callback;
		this.activity = activity;
		this.sponsorOnly = sponsorOnly;
	}

	/**
	 * 0正在认证1认证通过2未通过，3未认证
	 * @param certState
	 */
	private void handleCertState(int certState, int sponsorState) {
		// Only state 1 reaches the callback. State 0 shows a toast, 2 and 3 offer a dialog whose
		// button opens the certification screen, and any other value does nothing.
		if (certState == 0) {
			ToastUtils.showShort(activity, "您的信息正在审核，请稍后再试");
		} else if (certState == 2) {
			DialogUtils.createDialog(activity, "提示", "您申请的身份验证未通过，请重新申请",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(activity,
									IdentityInformationActivity.class);
							activity.startActivity(intent);
						}
					}).show();
		} else if (certState == 3) {
			DialogUtils.createDialog(activity, "提示", "需要信息认证后才能发起，是否继续",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(activity,
									IdentityInformationActivity.class);
							activity.startActivity(intent);
						}
					}).show();
		} else if (certState == 1) {// 认证通过
			if (callback != null) {
				callback.onCheckResult(certState, sponsorState);
			}
		}
	}

	/**
	 * 检查认证情况。 
	 */
	public void checkIdentity() {
		HashMap<String, String> args = new HashMap<String, String>();
		HttpRequest.postWithDialog(MUrl.getIdentityInfoUrl, args, new HttpRequest.ICallListener() {
			@Override
			public void onSuccess(JSONObject response) {
				// The saved state comes from "state", while the decision below uses the separate
				// "certstate" and "sponsorstate" fields. Missing fields read as 0 or "".
				LoginUserUtils.saveIdentity(
						response.optInt("state"),
						response.optString("identityname"),
						response.optString("identitycode"));

				// Requires a logged-in user, since its fields are set without a null check.
				UserBean user = MyApplication.getInstance().getLoginUser();
				user.setIdentitycode(response.optString("identitycode"));
				user.setIdentityname(response.optString("identityname"));
				int certState = response.optInt("certstate");
				int sponsorState = response.optInt("sponsorstate");

				// For example, with sponsorOnly, type 1 and certstate 1, the callback receives
				// both states. For a type other than 1, it receives whatever certstate came back.
				if (sponsorOnly) {
					if (user.getType() == 1) {// 类型为1时要认证，失败或未认证都会跳往认证页面重新认证
						handleCertState(certState, sponsorState);
					} else {
						callback.onCheckResult(certState, sponsorState);
						return;
					}
				} else {
					if (sponsorState == 1) {
						if (callback != null) {
							callback.onCheckResult(certState, sponsorState);
						}
					}
				}

			}

			@Override
			public void onFailure(JSONObject errorResponse) {
			}

			@Override
			public void onError(String errorString) {
			}
		});

	}
}
