/*
 * Shows the review state of the user's real-name verification. onCreate binds the views, sets the
 * title, shows the loading view and requests the identity info. On success it hides the loading
 * view and fills the status image and texts from the reply's state field. On failure it shows a
 * toast and the error view.
 */
package com.obsalio.ysgd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 实名认证审核状态
 */

public class StatusDetailActivity extends MActivity {

    @BindView(R.id.elEmpty)
    EmptyLayout elEmpty;
    @BindView(R.id.ivAStatus)
    ImageView ivStatus;
    @BindView(R.id.tvAStatus)
    TextView tvStatus;
    @BindView(R.id.tvAMsg)
    TextView tvMsg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_error);
        ButterKnife.bind(this);

        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("实名认证");


        Observable<HttpResult> ob = ApiManager.getDefault().getIdentityinfo(0);
        elEmpty.showLoading();
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                elEmpty.hide();
                try {
                    // The reply data is turned back into text and parsed as a JSON object. A parse
                    // failure is only printed, and the views stay as the layout set them even
                    // though the loading view is already hidden.
                    JSONObject mjson = new JSONObject(httpResult.getData().toString());
                    // A missing state counts as 0, the pending case. Values other than 0 and 1
                    // match neither branch and change no view.
                    int status = mjson.optInt("state", 0);

                    if (status == 0) {//onPending
                        ivStatus.setImageResource(R.mipmap.icon_normal_progress);
                        tvStatus.setText("处理中");
                        tvMsg.setText("将尽快审核你提交的申请");
                        tvMsg.setVisibility(View.VISIBLE);
                    } else if (status == 1) {//onSuccess
                        ivStatus.setImageResource(R.mipmap.icon_normal_success);
                        tvStatus.setText("已通过实名认证");
                        tvMsg.setVisibility(View.VISIBLE);
                        // optString does not throw for a missing key, so a missing name or code
                        // still shows both lines.
                        tvMsg.setText(mjson.optString("name") + "\n" + mjson.optString("identitycode"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
                // On failure the loading view is replaced by the error view, and the status views
                // are left untouched.
                elEmpty.showError();
            }
        }, "cacheKey", false, false);
    }

    /**
     * Takes no extras; every launch makes the same identity request.
     */
    public static void getInstance(MActivity mActivity) {
        Intent intent = new Intent(mActivity, StatusDetailActivity.class);
        mActivity.startActivity(intent);
    }
}
