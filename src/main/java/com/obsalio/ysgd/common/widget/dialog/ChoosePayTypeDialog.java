/*
 * Presents a bottom dialog for paying an order by WeChat, Alipay or account balance. show() builds
 * the radio buttons and starts loadBalance. The server reply labels the balance option, records
 * whether a pay password exists, and enables the option only when the balance covers
 * requiredAmount. The pay button maps the checked option to a type code and calls pay. Balance
 * payments open the password screen or a setup prompt. The other two types post order_no to their
 * payment URL and pass the returned data to PayUtils.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.utils.PayUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.wallet.ForgetPayPassWordActivity;
import com.obsalio.ysgd.module.wallet.PayPasswordFrameActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ChoosePayTypeDialog {
	private MyUniversalDialog dialog;
	private MActivity activity;
	private String orderNo;
	private RadioButton wechatRadio;
	private RadioButton alipayRadio;
	private RadioButton udbPayRadio;
	private Handler handler;
	private int payPasswordExists;
	private double requiredAmount;
	private String activityId = "";
	public final static int TYPE_ALIPAY = 0;
	public final static int TYPE_WECHAT = 1;
	public final static int TYPE_OTHER = 2;
	public final static int REQUEST_CODE_PAY_PASSWORD = 9000;
	/**
	 * Static, so every instance shares it. Each constructor overwrites it, and the WeChat branch
	 * of pay saves the latest value.
	 */
	private static int payFrom = 0;
	public ChoosePayTypeDialog(MActivity activity, String orderNo,
	                           Handler handler, int payFrom, String activityId, double requiredAmount) {
		this.activity = activity;
		this.orderNo = orderNo;
		this.handler = handler;
		ChoosePayTypeDialog.payFrom = payFrom;
		this.activityId = activityId;
		this.requiredAmount = requiredAmount;
	}

	public void show() {
		dialog = new MyUniversalDialog(activity);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_choose_pay_type, null);
		RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_group);
		wechatRadio = (RadioButton) view.findViewById(R.id.rbtn_wechat);
		alipayRadio = (RadioButton) view.findViewById(R.id.rbtn_alipay);
		udbPayRadio = (RadioButton) view.findViewById(R.id.rbtn_udbPay);
		loadBalance();

		Button button = (Button) view.findViewById(R.id.btn_pay);

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rbtn_alipay) {
					alipayRadio.setChecked(true);
				} else if (checkedId == R.id.rbtn_wechat) {
					wechatRadio.setChecked(true);
				} else if (checkedId == R.id.rbtn_udbPay) {
					udbPayRadio.setChecked(true);
				}
			}
		});
		alipayRadio.setClickable(true);
		// The balance option starts disabled; only loadBalance's onSuccess can enable it.
		udbPayRadio.setEnabled(false);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in this order, and when no option is checked the click does
				// nothing.
				if (wechatRadio.isChecked()) {
					pay(1);
				} else if (alipayRadio.isChecked()) {
					pay(0);
				} else if (udbPayRadio.isChecked()) {
					pay(3);
				}
			}
		});

		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		int screenWidth = point.x;
		int screenHeight = point.y;
		dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.CENTERBOTTOM);
		dialog.show();
		dialog.setSize(DensityUtil.dip2px(activity, 250f), screenWidth);
	}

	/**
	 * 支付
	 *
	 * @param payType 0:支付宝 1:微信 3:余额支付
	 */
	public void pay(final int payType) {
		if (payType == 3) {
			// payPasswordExists stays 0 until loadBalance succeeds, so any value other than 1
			// leads to the setup prompt.
			if (payPasswordExists == 1) {
				Intent intent = new Intent(activity, PayPasswordFrameActivity.class);
				intent.putExtra("data", orderNo);
				// The result arrives in the host activity's onActivityResult under
				// REQUEST_CODE_PAY_PASSWORD.
				activity.startActivityForResult(intent, REQUEST_CODE_PAY_PASSWORD);
				activity.overridePendingTransition(R.anim.push_bottom_in, 0);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage("您还未设置支付密码，为了资金安全，是否立即设置?");
				builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, ForgetPayPassWordActivity.class);
						intent.putExtra("data", 0);
						activity.startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
			// The dialog closes in both balance branches, while the WeChat and Alipay paths leave
			// it open.
			dialog.dismiss();
		} else {
			// payType 1 switches to the WeChat URL and first stores activityId on the application.
			String payUrl = MUrl.alipayAppPayUrl;
			if (payType == 1) {
				payUrl = MUrl.weixinAppPayUrl;
				MyApplication.getInstance().setActivitse_Id(activityId);
			}
			HashMap<String, String> param = new HashMap<>();
			param.put("order_no", orderNo);
			HttpRequest.postWithDialog(payUrl, param,
					new HttpRequest.ICallListener() {
						// Failures and errors are ignored here, and the dialog stays open.
						@Override
						public void onFailure(JSONObject jsonObject) {

						}

						@Override
						public void onSuccess(JSONObject jsonObject) {
							// The Alipay result comes back through handler. WeChat instead records
							// payFrom (read by WXPayEntryActivity) and activityId.
							if (payType == 0) {
								JSONObject data = jsonObject.optJSONObject("data");
								PayUtils.payByAlipay(data, handler);
							} else {
								JSONObject data = jsonObject.optJSONObject("data");
								PayUtils.payByWechat(data);
								LoginUserUtils.saveTempInfo(payFrom, activityId);
							}
						}

						@Override
						public void onError(String content) {

						}
					}
			);
		}
	}

	/**
	 * Posts an empty parameter map to existsPayPwdUrl; the reply carries both balance and
	 * isExists.
	 */
	public void loadBalance() {
		HashMap<String, String> param = new HashMap<>();
		HttpRequest.postWithDialog(MUrl.existsPayPwdUrl, param, new HttpRequest.ICallListener() {
			@Override
			public void onFailure(JSONObject jsonObject) {
				udbPayRadio.setEnabled(false);
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// optDouble gives NaN when balance is missing, and NaN >= requiredAmount is false,
				// so the option stays disabled. For example, a balance of 50.0 against 68.5 shows
				// 余额50.0 and disables the option, while 80.0 enables and preselects it.
				double balance = jsonObject.optDouble("balance");
				udbPayRadio.setText(String.format("余额%s", balance));
				// optInt yields 0 when isExists is absent, which pay treats as having no password.
				payPasswordExists = jsonObject.optInt("isExists");
				if (balance >= requiredAmount) {
					udbPayRadio.setEnabled(true);
					udbPayRadio.setChecked(true);
				} else {
					udbPayRadio.setEnabled(false);
				}
			}

			@Override
			public void onError(String content) {
				udbPayRadio.setEnabled(false);
			}
		});
	}

}
