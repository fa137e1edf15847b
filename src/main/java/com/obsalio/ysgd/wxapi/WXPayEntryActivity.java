/*
 * Receives payment results. onCreate and onNewIntent both pass the intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp here. onNewIntent also stores the new intent, so later
 * getIntent calls see it. On a successful pay response, onResp opens a success screen chosen by
 * the stored temp type, and the activity then finishes.
 */
package com.obsalio.ysgd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.module.activitise.participant.ReleaseSuccessActivity;
import com.obsalio.ysgd.module.activitise.participant.SignUpSuccessActivity;

public class WXPayEntryActivity extends MActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override//微信发送的请求将回调到onReq方法
	public void onReq(BaseReq baseReq) {
	}

	@Override//发送到微信请求的响应结果
	public void onResp(BaseResp baseResp) {
		// 5: pay response type
		if (baseResp.getType() == 5 && baseResp.errCode == 0) {
			// Temp types 0 and 1 open ReleaseSuccessActivity with different arguments. Any other
			// value opens SignUpSuccessActivity with the activity id held in MyApplication.
			if (LoginUserUtils.getTempType() == 0) {
				ReleaseSuccessActivity.launch(getActivity(), 3, LoginUserUtils.getTempId());
			} else if (LoginUserUtils.getTempType() == 1) {
				ReleaseSuccessActivity.launchWithChoice(getActivity(), 2, LoginUserUtils.getTempId(), LoginUserUtils.getTempHonorType());
			} else {
				Intent intent = new Intent(WXPayEntryActivity.this, SignUpSuccessActivity.class);
				intent.putExtra("id", MyApplication.getInstance().getActivitse_Id());
				startActivity(intent);
				finish();
			}
		}
		finish();
	}
}
