/*
 * Base RxJava subscriber that may hold a loading dialog and turns errors into a message and a
 * numeric code for subclasses. Values go straight to _onNext. Completion or error dismisses the
 * dialog and clears the reference, so later show calls do nothing. Errors are sorted in order: no
 * network gives -100, a server ApiException gives its stored code, and anything else gives -404.
 */
package com.obsalio.ysgd.frame.retrofit;

import android.content.Context;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.dialog.LoadingDialog;
import com.obsalio.ysgd.common.utils.NetWorkUtil;
import com.obsalio.ysgd.frame.retrofit.utils.ApiException;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private LoadingDialog dialogHandler;

    /**
     * Always creates a dialog, whatever the context passed.
     */
    public ProgressSubscriber(Context context) {

        this.dialogHandler = new LoadingDialog();

    }


    public ProgressSubscriber(boolean showDiaolog) {
        if (showDiaolog)
            this.dialogHandler = new LoadingDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    public void showProgressDialog() {
        if (dialogHandler != null) {
            dialogHandler.show();

        }
    }


    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);


    private void dismissProgressDialog() {
        if (dialogHandler != null) {
            dialogHandler.dismiss();
            dialogHandler = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The network check comes first, so a server error while offline still reports -100.
        if (!NetWorkUtil.isNetworkAvailableNoDialog(MyApplication.getInstance().getApplicationContext())) {
            _onError("网络不可用", -100);
        } else if (e instanceof ApiException) {//服务器返回的错误
            ApiException error = (ApiException) e;
            // The code comes from ApiException's static field, which holds the value of the last
            // one constructed, not necessarily this instance.
            _onError(error.getMessage(), ApiException.getErrorCode());
        } else   {//未知错误
            _onError("请求失败，请稍后再试...", -404);
        }

        // Dismissal runs after _onError, so the dialog is still up while the callback runs.
        dismissProgressDialog();


    }

    protected abstract void _onError(String message, int responseCode);
}
