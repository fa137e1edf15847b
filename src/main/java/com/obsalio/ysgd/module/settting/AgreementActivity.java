/*
 * Screen with one text box that submits either an activity complaint or a general suggestion.
 * onCreate binds the views and reads the "id" intent extra. A non-empty id selects complaint mode,
 * and the title and submit action follow from that. On submit, empty content is rejected with a
 * toast. Complaints post the activity id, a type value and the content to addActiveRatedUrl.
 * Suggestions post only the content to addFeedbackUrl through submitFeedback. Both paths close the
 * screen only on success.
 */
package com.obsalio.ysgd.module.settting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AgreementActivity extends MActivity {

    @BindView(R.id.ed_content)
    EditText ed_content;
    /**
     * Holds the "id" extra read in onCreate; it is re-checked on every submit click to choose the
     * endpoint.
     */
    private String activityId;

    /**
     * Shows a fixed thank-you toast and closes only on success; the error and failure callbacks do
     * nothing, so the screen stays open with the typed text kept.
     */
    public void submitFeedback(String url,Map<String,String> params) {

        HttpRequest.postWithDialog(url, params,new HttpRequest.ICallListener() {

            @Override
            public void onError(String result) {
            }

            @Override
            public void onSuccess(JSONObject json) {
                ToastUtils.showShort(getActivity(), "提交意见成功，感谢您的反馈");
                finish();
            }

            @Override
            public void onFailure(JSONObject json) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must come after setContentView so that ed_content can be found in the inflated layout.
        ButterKnife.bind(this);
        TitleFragment titleFragment = ((TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title));
        activityId = getIntent().getStringExtra("id");
        // TextUtils.isEmpty treats null as empty, so a missing extra also gives suggestion mode.
        if(!TextUtils.isEmpty(activityId)){
            titleFragment.setTitle2("活动投诉");
        }else{
            titleFragment.setTitle2("提建议");
        }

        // The same mode test is repeated here, and each branch checks for empty content before any
        // request is sent.
        titleFragment.setSubmitButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(activityId)) {
                    String content = ed_content.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort(getActivity(), "请输入您的宝贵意见");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("activeid", activityId);
                        map.put("type", "2");
                        map.put("content", content);
                        HttpRequest.postWithDialog(MUrl.addActiveRatedUrl, map, new HttpRequest.ICallListener() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                // Unlike submitFeedback, the toast text here comes from the "msg"
                                // field of the server response.
                                ToastUtils.showShort(getActivity(), object.optString("msg"));
                                finish();
                            }

                            @Override
                            public void onFailure(JSONObject object) {
                            }

                            @Override
                            public void onError(String msg) {
                            }
                        });
                    }
                }else{
                    String content = ed_content.getText().toString();
                    // Only a zero-length string is rejected, so whitespace-only content is still
                    // submitted.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort(getActivity(), "请输入您的宝贵意见");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("content", content);
                        submitFeedback(MUrl.addFeedbackUrl, map);
                    }
                }
            }
        });
    }

}
