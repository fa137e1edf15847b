/*
 * Text view acting as a like button. like calls the addZan endpoint with the item's srcid and
 * redraws itself from the returned count and status. It then forwards both values to an optional
 * LikeListener. A zero count shows the placeholder text instead of a number.
 */
package com.obsalio.ysgd.frame.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class LikeTextView extends AppCompatTextView {
    public LikeTextView(Context context) {
        super(context);
    }

    public LikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LikeListener mLikeListener;

    public LikeListener getmLikeListener() {
        return mLikeListener;
    }

    public void setmLikeListener(LikeListener mLikeListener) {
        this.mLikeListener = mLikeListener;
    }

    public interface LikeListener {
        void onLike(int zantimes, int state);
    }

    public void like(int srcid, int type) {
        Observable<HttpResult> ob = ApiManager.getDefault().addZan(srcid, 0);
        // The Context constructor means a loading dialog is created for this request, unlike in
        // AttentTextView.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getContext()) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                ToastUtils.showShortToast(getContext(), httpResult.getMsg());
                try {
                    // getData() must print as a JSON object; otherwise the catch leaves text and
                    // selection unchanged and the listener is not called.
                    JSONObject mJson = new JSONObject(httpResult.getData().toString());
                    // A missing count defaults to 0; for example, zantimes 5 shows "5" while 0
                    // shows the placeholder.
                    int zantimes = mJson.optInt("zantimes", 0);
                    setText(zantimes == 0 ? "赞" : zantimes + "");
                    // Selected whenever status is not 1, including when the field is missing,
                    // because optInt then gives 0.
                    setSelected(mJson.optInt("status") != 1 ? true : false);

                    if (mLikeListener != null) {
                        // status is read again here, with the same 0 default for a missing field.
                        mLikeListener.onLike(zantimes, mJson.optInt("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                // Errors only show a toast; text and selection stay as they were.
                ToastUtils.showShortToast(getContext(), message);
            }
        }, "cacheKey", false, false);
    }

}
