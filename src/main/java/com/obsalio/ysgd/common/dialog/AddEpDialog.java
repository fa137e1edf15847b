/*
 * Shows a centered dialog with a text box, a cancel button and an add button. The add button sends
 * the typed text through ApiManager.addSite, using HttpUtil and a ProgressSubscriber bound to the
 * activity. On success it shows the server message, closes the dialog and notifies the optional
 * enSure listener. On failure it shows the error and leaves the dialog open.
 */
package com.obsalio.ysgd.common.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.dialog.MyUniversalDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;

import rx.Observable;

public class AddEpDialog {
    private MyUniversalDialog myUniversalDialog;
    private MActivity mContext;
    /**
     * Read only when a request succeeds, so it can be set any time before then; if it is null, the
     * callback is skipped.
     */
    private enSure mEnSure;

    public enSure getmEnSure() {
        return mEnSure;
    }

    public void setmEnSure(enSure mEnSure) {
        this.mEnSure = mEnSure;
    }

    public AddEpDialog(MActivity context) {
        mContext = context;
        initWithDialog();
    }

    /**
     * Run by the constructor, so each instance owns one inflated view. Calling it again replaces
     * the dialog object along with its listeners.
     */
    public void initWithDialog() {
        myUniversalDialog = new MyUniversalDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_ep,
                null);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        final EditText edContent = (EditText) view.findViewById(R.id.edContent);
        TextView tvAdd = (TextView) view.findViewById(R.id.tvAdd);
        myUniversalDialog.setLayoutGravity(view, MyUniversalDialog.DialogGravity.CENTER);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUniversalDialog.isShowing()) {
                    myUniversalDialog.dismiss();
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing and shows no message. TextUtils.isEmpty tests only for
                // zero length, so text made only of spaces is still sent.
                if (!TextUtils.isEmpty(edContent.getText().toString())) {
                    Observable<HttpResult> ob = ApiManager.getDefault().addSite(edContent.getText().toString());
                    // The last three arguments are passed to toSubscribe as they are.
                    HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(mContext) {
                        @Override
                        protected void _onNext(HttpResult result) {
                            // The dialog is dismissed before the listener runs, so the listener
                            // sees it already closed.
                            ToastUtils.showShortToast(AddEpDialog.this.mContext, result.getMsg());
                            if (myUniversalDialog.isShowing()) {
                                myUniversalDialog.dismiss();
                            }
                            if (mEnSure != null) {
                                mEnSure.onSuccess();
                            }
                        }

                        @Override
                        protected void _onError(String errorMsg, int code) {
                            // The dialog stays open with the typed text kept, so the user can try
                            // again.
                            ToastUtils.showShortToast(AddEpDialog.this.mContext, errorMsg);
                        }
                    }, "cacheKey", false, false);
                }
            }
        });
    }

    public void show() {
        if (null != myUniversalDialog) {
            myUniversalDialog.show();
        }
    }

    /**
     * Called only after a successful add. It is not called on error or on cancel.
     */
    public interface enSure {
        void onSuccess();
    }
}
