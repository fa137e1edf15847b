/*
 * Collects free-text feedback. The title bar's submit button checks that the text is non-empty,
 * posts it through the API, then shows the server's message and closes the screen on success. On
 * error it shows the error message and keeps the text for another try.
 */
package com.obsalio.ysgd.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

import rx.Observable;

public class ComplainActivity extends MActivity {
    @BindView(R.id.edCompain)
    EditText edCompain;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compain);
        // Binding must come before initView, whose submit handler reads edCompain.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("吐槽一下");
        fr_title.setSubmitText("提交");

        // The click handler is an OnMultiClickListener, and the submission logic lives in
        // onMultiClick.
        fr_title.setSubmitClick(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Only zero length is rejected, so text made of spaces alone is still submitted.
                if (TextUtils.isEmpty(edCompain.getText().toString())){
                    ToastUtils.showShortToast(getActivity(),"请输入吐槽内容");
                }else{
                    // The raw text is sent as entered, with no trimming.
                    Observable<HttpResult> ob = ApiManager.getDefault().addFeedback(edCompain.getText().toString());
                    HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
                        @Override
                        protected void _onNext(HttpResult httpResult) {
                            // The message shown comes from the server response, not from fixed
                            // text here.
                            ToastUtils.showShortToast(getActivity(), httpResult.getMsg());
                            finish();
                        }

                        @Override
                        protected void _onError(String message, int errorCode) {
                            // The activity stays open, so the user can edit the text and submit
                            // again.
                            ToastUtils.showShortToast(getActivity(), message);
                        }
                    }, "cacheKey", false, false);
                }
            }
        });
    }


}
