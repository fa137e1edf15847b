package com.obsalio.ysgd.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * 支付：把服务器签好的订单交给支付宝或微信。
 */
public class PayUtils {

	/**
	 * 支付宝支付
	 *
	 * @param data    reply data of alipayAppPayUrl; "orderInfo" is the signed order string
	 * @param handler gets the result Map (resultStatus, result, memo) as msg.obj, read with PayResult
	 */
	public static void payByAlipay(JSONObject data, final Handler handler) {
		final String orderInfo = data.optString("orderInfo");
		final Activity activity = MyApplication.getInstance().currActivity;
		// PayTask blocks until the payment ends, so it must not run on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 微信支付，结果回到 wxapi.WXPayEntryActivity
	 *
	 * @param data reply data of weixinAppPayUrl: appid, partnerid, prepayid, noncestr, timestamp, package, sign
	 */
	public static void payByWechat(JSONObject data) {
		PayReq req = new PayReq();
		req.appId = data.optString("appid");
		req.partnerId = data.optString("partnerid");
		req.prepayId = data.optString("prepayid");
		req.nonceStr = data.optString("noncestr");
		req.timeStamp = data.optString("timestamp");
		req.packageValue = data.optString("package");
		req.sign = data.optString("sign");
		IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().currActivity, req.appId);
		api.registerApp(req.appId);
		api.sendReq(req);
	}
}
