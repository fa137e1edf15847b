/*
 * Shows an activity's sign-up voucher and keeps it current. onCreate reads the activity id and an
 * isFromActivity flag from the intent. Only when the id is non-empty does it register the refresh
 * receiver and call loadVoucher, which posts the id to the apply-code URL and fills the code,
 * title, image, optional seat line and check-in state from the reply. Any broadcast matching the
 * receiver's filter reloads the voucher with the same id, and onDestroy unregisters the receiver
 * under the same non-empty-id test. The title bar's help icon opens ScannerActivity.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignUpVoucherActivity extends MActivity
{
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_code)
    TextView     tv_code;
    @BindView(R.id.iv_rqCode)
    ImageView    iv_rqCode;
    @BindView(R.id.tv_content)
    TextView     tv_content;
    @BindView(R.id.tvSet)
    TextView     tvSet;
    private        String activeId;
    /**
     * Set from the isFromActivity extra; it decides whether activitiseDetail simply closes this
     * screen or opens the detail screen.
     */
    private        boolean    fromActivity        = false;
    public static final String REFRESH_ACTION     = "ConversationListActivity_refresh";

    /**
     * The receiver reads activeId when a broadcast arrives rather than capturing it, so it uses
     * whatever id onCreate stored.
     */
    private BroadcastReceiver           refreshReceiver   = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context arg0, Intent intent)
        {
            if (intent != null)
            {
                Map<String, String> uploadParams = new HashMap<>();
                uploadParams.put("activeId", activeId);
                loadVoucher(MUrl.getApplyCodeUrl, uploadParams);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_voucher);
        ButterKnife.bind(this);
        TitleFragment t = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        t.setTitle2("报名凭证");
        t.showHelp(R.mipmap.icon_myscancode, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(getActivity(), ScannerActivity.class);
                startActivity(it);
            }
        });
        activeId = getIntent().getStringExtra("id");
        fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        Map<String, String> uploadParams = new HashMap<>();
        // With an empty or missing id, nothing is registered or requested, and the views keep
        // their layout contents.
        if (!TextUtils.isEmpty(activeId))
        {
            registerRefreshReceiver();
            uploadParams.put("activeId", activeId);
            loadVoucher(MUrl.getApplyCodeUrl, uploadParams);
        }
    }

    public void loadVoucher(String url, Map<String, String> uparams)
    {
        HttpRequest.postSilently(url, uparams, new HttpRequest.ICallListener()
        {
            @Override
            public void onFailure(JSONObject obj)
            {

            }

            @Override
            public void onError(String errMsg)
            {

            }

            @Override
            public void onSuccess(JSONObject rsobj)
            {
                String code = rsobj.optString("applyCode");
                ImageLoadBuilder.displayMediumImage(rsobj.optString("twoCode"), iv_rqCode);
                String seatInfo = rsobj.optString("seatInfo");
                tv_code.setText(code);
                tv_content.setText(rsobj.optString("title"));
                // optString gives an empty string for a missing seatInfo, so the seat line is
                // hidden with GONE and takes no space, rather than being shown blank.
                if (!TextUtils.isEmpty(seatInfo))
                {
                    tvSet.setText(seatInfo);
                    tvSet.setVisibility(View.VISIBLE);
                } else
                {
                    tvSet.setVisibility(View.GONE);
                }
                // Only an isused of exactly 1 shows the checked-in state; 0, a missing key or any
                // other number falls to the not-checked-in branch.
                int is_used = rsobj.optInt("isused");
                if (is_used == 1)
                {
                    // This expects ll_top's child at index 1 to be a TextView, which holds the
                    // check-in label.
                    ll_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketopg));
                    ((TextView) ll_top.getChildAt(1)).setText("已签到");
                } else
                {
                    ll_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketopb));
                    ((TextView) ll_top.getChildAt(1)).setText("未签到");
                }
            }
        });
    }

    public void activitiseDetail(View v)
    {
        // When opened with isFromActivity true, this only finishes the screen instead of starting
        // a new ActivitiesDetailActivity for the same id.
        if (fromActivity) finish();
        else
        {
            Intent it = new Intent(getActivity(), ActivitiesDetailActivity.class);
            it.putExtra("id", activeId);
            startActivity(it);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // the receiver is only registered when an id was passed in
        if (!TextUtils.isEmpty(activeId))
        {
            unregisterReceiver(refreshReceiver);
        }
    }

    public void registerRefreshReceiver()
    {
        // Any of these five actions triggers a reload; the intent's extras are not read, only its
        // arrival.
        IntentFilter filter = new IntentFilter();
        filter.addAction("udb_syncmsg_result");
        filter.addAction("udb_sendmsg_result");
        filter.addAction("udb_sync_notice_msg_result");
        filter.addAction("udb_connect_shutdown");
        filter.addAction(REFRESH_ACTION);
        registerReceiver(refreshReceiver, filter);
    }

}
