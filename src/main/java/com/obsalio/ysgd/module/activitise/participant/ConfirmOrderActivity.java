/*
 * Shows an order for an activity and takes payment for it. onCreate posts the activity id to fetch
 * the order. On success the screen fills in the image, title and price, stores the order number
 * and amount, and starts a countdown of the remaining payment time. goPay works only after that
 * load has succeeded; it opens a payment-type dialog and passes it payHandler. A payment result
 * can come back two ways: as a handler message whose status is "9000", or through onActivityResult
 * with request code 9000. Each success path opens SignUpSuccessActivity with the activity id and
 * closes this screen. onDestroy cancels the countdown.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.alipay.PayResult;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.widget.dialog.ChoosePayTypeDialog;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认订单
 */

public class ConfirmOrderActivity extends MActivity {
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.iv_headImg)
    ImageView iv_headImg;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_bottomPrice)
    TextView tv_bottomPrice;

    /**
     * Stays null until the order loads, so onDestroy must check it before cancelling.
     */
    private TimeCount timeCount;//计时器

    private String activityId;
    /**
     * Stays empty until loadOrderInfo succeeds, and goPay refuses to proceed while it is empty.
     */
    private String orderNumber;//订单号
    private double payAmount = 0.00;//支付金额

    public int payType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitle2("订单确认");
        activityId = getIntent().getStringExtra("id");


        Map<String, String> params = new HashMap<>();
        params.put("activeId", activityId);

        loadOrderInfo(MUrl.getOrderInfoUrl, params);
    }

    /**
     * Expects message.obj to be a Map of strings; any other object makes the unchecked cast fail.
     * Returning false lets the Handler's own handleMessage run too.
     */
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            PayResult payResult = new PayResult((Map<String, String>) message.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                //跳转到 报名成功页面
                Intent intent = new Intent(getActivity(), SignUpSuccessActivity.class);
                intent.putExtra("id", activityId);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });


    public void loadOrderInfo(String url, Map<String, String> map) {

        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // The reads below assume the response has a "data" object.
                JSONObject jo = jsonObject.optJSONObject("data");

                MImageLoaderConfig.displayImage2(jo.optString("titleImage"), iv_headImg);
                tv_content.setText(jo.optString("title"));

                payAmount = jo.optDouble("payamount");

                // The double is concatenated directly, so an amount of 10 shows as "￥10.0".
                tv_bottomPrice.setText("￥" + payAmount);

                long surplustime = jo.optLong("surplustime");
                orderNumber = jo.optString("ordernumber");

                // surplustime is in milliseconds. For 125000, minute is 2 and second is (125000 -
                // 120000) / 1000 = 5, so the timer shows "2:5" with no zero padding.
                int minute = (int) (surplustime / 60000);
                long second = (surplustime - (minute * 60 * 1000)) / 1000;

                tv_timer.setText(String.format("剩余支付时间:%s", minute + ":" + second));

                // Counts down from the server's remaining time and ticks once a second.
                timeCount = new TimeCount(surplustime, 1000);
                timeCount.start();

                // The memo is read from the top-level response, not from "data".
                if (!TextUtils.isEmpty(jsonObject.optString("activeMemo"))) {
                    tv_tip.setText(jsonObject.optString("activeMemo"));
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                Toast.makeText(getActivity(), "获取订单信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(getActivity(), "获取订单信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void goPay(View view) {

        // Blocks payment until an order number has been loaded.
        if (TextUtils.isEmpty(orderNumber)) {
            Toast.makeText(getActivity(), "获取订单信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //选择支付方式
        new ChoosePayTypeDialog(getActivity(), orderNumber, payHandler,2, activityId, payAmount).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This request code has the same value as the success status checked in payHandler. A
        // result under any other code is ignored.
        if (9000 == requestCode) {
            if (resultCode == RESULT_OK) {
                //跳转到 报名成功页面
                Intent intent = new Intent(getActivity(), SignUpSuccessActivity.class);
                intent.putExtra("id", activityId);
                startActivity(intent);
                finish();
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Stops further ticks, which would otherwise keep writing to the views of a destroyed
        // screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Counts down millisInFuture, calling onTick every countDownInterval and onFinish at zero.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tv_timer.setText(String.format("剩余支付时间:%s", "00:00"));
            // When the time runs out, the text is set to "00:00" and the stored value is cleared
            // through CommentSpUtils.
            CommentSpUtils.clearRegistCodeTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For 59999 ms, minute is 0 and second is 59999 / 1000 = 59, so the timer shows
            // "0:59".
            long minute = millisUntilFinished / 60000;
            long second = (millisUntilFinished - ((int) minute * 60 * 1000)) / 1000;

            String result = minute + ":" + second;

            tv_timer.setText(String.format("剩余支付时间:%s", result));
        }
    }

}
