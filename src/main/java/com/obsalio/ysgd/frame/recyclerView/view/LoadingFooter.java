/*
 * A footer row whose look follows a State value. In Normal, padding, spinner and text are all
 * removed, so the row takes no height. The other states add vertical padding and text, and only
 * Loading shows the spinner. The state is stored so callers can read it back.
 */
package com.obsalio.ysgd.frame.recyclerView.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.frame.recyclerView.progressindicator.AVLoadingIndicatorView;

/**
 * 列表脚部：Normal 时不占高度，其余状态显示文字，Loading 时加转圈。
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private final int mPadding;
    private final AVLoadingIndicatorView mProgress;
    private final TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        // 12dp, for example 36px at density 3. It is used for the vertical padding, the text's
        // left gap, and half the spinner size.
        mPadding = (int) (12 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgress = new AVLoadingIndicatorView(context);
        mProgress.setIndicatorColor(0xffb5b5b5);
        addView(mProgress, new LinearLayout.LayoutParams(mPadding * 2, mPadding * 2));
        mText = new TextView(context);
        mText.setPadding(mPadding, 0, 0, 0);
        addView(mText);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // In Normal the padding is 0 and both children are GONE, so a wrap-content row measures 0
        // high.
        int padding = state == State.Normal ? 0 : mPadding;
        setPadding(0, padding, 0, padding);
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mText.setVisibility(state == State.Normal ? GONE : VISIBLE);
        // The last branch covers NetWorkError. In Normal the text is set but hidden.
        mText.setText(state == State.Loading ? "加载中..." : state == State.TheEnd ? "已经到底了" : "网络不给力，点击重试");
    }
}
