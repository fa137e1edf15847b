/*
 * Shows the sign-up ticket for an activity. onCreate reads the activity id from the launching
 * intent and sets up the title bar, then loadTicket posts that id to the apply-code URL. On
 * success the reply fills the code text, the title text and the twoCode image, and the isused flag
 * picks the header background and label. The title bar's submit button returns to
 * ActivitiseListActivity and closes this screen.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignUpSuccessActivity extends MActivity
{
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_code)
    TextView     tv_code;
    @BindView(R.id.iv_rqCode)
    ImageView    iv_rqCode;
    @BindView(R.id.tv_content)
    TextView     tv_content;

    private String activeId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_success);
        // This call must follow setContentView, since binding looks the views up in the content
        // just set.
        ButterKnife.bind(this);
        TitleFragment t = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        Map<String, String> uploadParams = new HashMap<>();
        // If the extra is missing, activeId is null and the map stores null under activeId.
        activeId = getIntent().getStringExtra("id");
        uploadParams.put("activeId", activeId);
        t.setSubmitButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(getActivity(), ActivitiseListActivity.class);
                // With CLEAR_TOP, if the list screen is already in the task, the activities above
                // it are closed and it comes to the front; finish() also ends this screen in case
                // it was not above the list.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }
        });
        t.setTitle2("报名成功");
        t.reset();
        loadTicket(MUrl.getApplyCodeUrl, uploadParams);
    }

    public void loadTicket(String url, Map<String, String> uparams)
    {
        HttpRequest.postWithDialog(url, uparams, new HttpRequest.ICallListener() {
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
                String obj = rsobj.optString("applyCode");
                ImageLoadBuilder.displayMediumImage(rsobj.optString("twoCode"), iv_rqCode);
                tv_code.setText(obj);
                tv_content.setText(rsobj.optString("title"));
                // optInt yields 0 when isused is absent or not numeric, so a missing flag shows
                // the unused state; only exactly 1 selects the used background and label.
                int is_used = rsobj.optInt("isused");
                if (is_used == 1)
                {
                    // This assumes the child of ll_top at index 1 is a TextView; that child
                    // carries the state label.
                    ll_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketopg));
                    ((TextView) ll_top.getChildAt(1)).setText("已使用");
                } else
                {
                    ll_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ticketopb));
                    ((TextView) ll_top.getChildAt(1)).setText("未使用");
                }
            }
        });
    }

}
