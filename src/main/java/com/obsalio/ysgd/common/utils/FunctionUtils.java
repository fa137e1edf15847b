/*
 * Opens the system dialer or SMS app for a given number through implicit intents.
 */
package com.obsalio.ysgd.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class FunctionUtils {

	/**
	 * 打开系统拨号器，显示要拨打的号码
	 * @param phone
	 */
	public static void dialPhone(Context context,String phone) {
		// ACTION_DIAL only shows the number for the user to call. NEW_TASK lets a non-Activity
		// context start it.
		Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent1);
	}
	
	/**
	 * 调用系统发短信
	 * @param context
	 * @param phone
	 * @param body
	 */
	public static void  sendSms(Context context, String phone, String body) {
		Uri uri = TextUtils.isEmpty(phone) ?
				Uri.parse("smsto:" + phone) :
				Uri.parse("smsto://" + phone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}
}
