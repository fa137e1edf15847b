/*
 * Text view acting as a follow button. AttentOrCancle posts the target user id to the inviteFriend
 * endpoint and updates itself from the returned state. A state of 1 means followed: the view then
 * shows selected "followed" text with narrower padding, or hides itself when isHidden is set.
 * After the view is updated, the optional AttentViewInfo listener receives the outcome as a
 * boolean.
 */
package com.obsalio.ysgd.frame.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AttentTextView extends AppCompatTextView {


    public AttentTextView(Context context) {
        super(context);
    }

    public AttentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional listener; when it is null, a result only updates this view.
     */
    private AttentViewInfo mAttentViewInfo;

    public AttentViewInfo getmAttentViewInfo() {
        return mAttentViewInfo;
    }

    public void setmAttentViewInfo(AttentViewInfo mAttentViewInfo) {
        this.mAttentViewInfo = mAttentViewInfo;
    }

    public interface AttentViewInfo {
        void onclick(boolean flag);
    }

    /**
     * The new look comes wholly from the response's state field, so the caller need not know the
     * current follow status.
     */
    public void AttentOrCancle(String userId, final boolean isHidden) {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("friendid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<HttpResult> ob = ApiManager.getDefault().inviteFriend(mJson.toString());
        // Passing false means no loading dialog is created for this request.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                ToastUtils.showShortToast(getContext(), httpResult.getMsg());
                try {
                    // getData() must print as a JSON object; a malformed body lands in the catch
                    // and leaves the view as it was, apart from the toast.
                    JSONObject mJson = new JSONObject(httpResult.getData().toString());

                    // A missing state reads as 0 and is treated as not followed.
                    int state = mJson.optInt("state");
                    if (!isHidden) {
                        setSelected(state == 1 ? true : false);
                        setText(state == 1 ? "已关注" : "关注");

                        if (state == 1){
                            // Followed uses 10dp horizontal padding and not followed uses 15dp,
                            // both with 6dp vertical padding.
                            setPadding(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 6), DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 6));
                        }else {
                            setPadding(DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 6), DensityUtil.dip2px(getContext(), 15), DensityUtil.dip2px(getContext(), 6));
                        }
                    } else {
                        setSelected(state == 1 ? true : false);
                        // In hidden mode the button disappears once followed and shows again
                        // otherwise.
                        AttentTextView.this.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
                    }

                    // The listener is told true for state 1 and false for any other value.
                    if (state == 1) {
                        if (mAttentViewInfo != null) {
                            mAttentViewInfo.onclick(true);
                        }
                    } else {
                        if (mAttentViewInfo != null) {
                            mAttentViewInfo.onclick(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                // Failures only show a toast; the view keeps its current text, selection and
                // visibility.
                ToastUtils.showShortToast(getContext(), message);
            }
        }, "cacheKey", false, false);
    }
}
