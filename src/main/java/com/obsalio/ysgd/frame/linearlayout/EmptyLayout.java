/*
 * A LinearLayout that overlays status screens (loading, error, empty, deleted, processing) on its
 * own content. Each show method records the current children, hides them, sets mEmptyType and
 * calls changeEmptyType. changeEmptyType refreshes a shared status view inflated from a layout
 * resource through setDefaultValues and, the first time, wraps it in a RelativeLayout appended as
 * the last child. hide makes the recorded children visible again and hides that wrapper. Only the
 * error state wires a click that calls the EmptyReload callback.
 */
package com.obsalio.ysgd.frame.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.frame.recyclerView.progressindicator.AVLoadingIndicatorView;
import com.obsalio.ysgd.frame.recyclerView.view.SimpleViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class EmptyLayout extends LinearLayout {

    /**
     * Public state codes accepted by setEmptyType; the two private codes are reached only through
     * showNonExistent and showSuccess.
     */
    public static final int TYPE_EMPTY = 0x01;
    public static final int TYPE_LOADING = 0x02;
    public static final int TYPE_ERROR = 0x03;
    private static final int TYPE_INFO_EMPTY = 0x04;
    private static final int TYPE_INFO_SUCCESS = 0x05;

    /**
     * Content children collected by the show methods; it is appended to on each call and never
     * cleared, so a child can be listed more than once, which only repeats the same visibility
     * change.
     */
    private List<View> childViews;
    private int mLoadingAnimationViewId;
    private int mErrorDrawable = R.mipmap.icon_normal_loading_failed;
    private int mEmptyDrawable = R.mipmap.icon_normal_loading_failed;
    private int mLoadingDrawable = R.mipmap.icon_normal_progress;


    private LayoutInflater mInflater;
    private RelativeLayout mEmptyRelativeLayout;

    /**
     * Defaults to loading; setDefaultValues reads it to choose which status content to configure.
     */
    private int mEmptyType = TYPE_LOADING;
    private LinearLayout llParent;
    private LinearLayout llRefresh;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvMsg;
    private SimpleViewSwitcher ssRefresh;
    /**
     * Set once the wrapper has been added, so later state changes only make it visible instead of
     * adding it again.
     */
    private boolean mViewsAdded;
    /**
     * Inflated status view shared by all states; its sub-views are looked up again on every state
     * change.
     */
    private ViewGroup mParentView;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private EmptyReload emptyReload;

    public EmptyReload getEmptyReload() {
        return emptyReload;
    }

    public void setEmptyReload(EmptyReload emptyReload) {
        this.emptyReload = emptyReload;
    }

    public interface EmptyReload {
        void onReload();
    }

    private void init() {

        childViews = new ArrayList<View>();
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Unlike the show methods this does not hide content children, so content and status can be
     * visible together.
     */
    public void setEmptyType(int emptyType) {
        mEmptyType = emptyType;
        changeEmptyType();
    }

    public void setErrorDrawable(int mErrorDrawable) {
        this.mErrorDrawable = mErrorDrawable;
    }

    public int getEmptyDrawable() {
        return mEmptyDrawable;
    }

    public void setEmptyDrawable(int mEmptyDrawable) {
        this.mEmptyDrawable = mEmptyDrawable;
    }

    public int getLoadingDrawable() {
        return mLoadingDrawable;
    }

    public void setLoadingDrawable(int mLoadingDrawable) {
        this.mLoadingDrawable = mLoadingDrawable;
    }

    /**
     * Skips the wrapper and the status view so that only content children are toggled.
     */
    private void getChildViews() {
        int childCount = getChildCount();
        MLog.d("EmptyLayout", "ChildCount:" + String.valueOf(childCount));
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 自己的状态布局不处理
            if (!isEmptyView(child)) {
                childViews.add(child);
            }
        }
    }

    private void hideChildView() {
        for (View v : childViews) {
            if (!isEmptyView(v)) {
                v.setVisibility(GONE);
            }
        }
    }

    /**
     * Null views also count as status views, so they are never touched.
     */
    private boolean isEmptyView(View v) {
        return v == null || mEmptyRelativeLayout == v || v == mParentView;
    }

    private void showChildView() {
        for (View v : childViews) {
            if (!isEmptyView(v)) {
                v.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The custom message is set after showError because setDefaultValues writes the default error
     * text and would otherwise overwrite it.
     */
    public void showError(int errorDrawable, String msg) {
        setErrorDrawable(errorDrawable);
        showError();
        tvMsg.setText(msg);
    }

    public void showError() {
        getChildViews();
        hideChildView();
        mEmptyType = TYPE_ERROR;
        changeEmptyType();
    }

    public void showLoading() {
        getChildViews();
        hideChildView();
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    public void showSuccess() {
        getChildViews();
        hideChildView();
        mEmptyType = TYPE_INFO_SUCCESS;
        changeEmptyType();
    }


    /**
     * The message is set afterwards for the same reason: setDefaultValues resets it to the default
     * empty text.
     */
    public void showEmpty(int emptyDrawable, String msg) {
        setEmptyDrawable(emptyDrawable);
        showEmpty();
        tvMsg.setText(msg);
    }

    public void showEmpty() {
        getChildViews();
        hideChildView();
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
    }

    public void showNonExistent() {
        getChildViews();
        hideChildView();
        mEmptyType = TYPE_INFO_EMPTY;
        changeEmptyType();
    }

    /**
     * The wrapper is left alone if no state was ever shown; mParentView is created only by
     * setDefaultValues, and the wrapper is created right after it, so a non-null mParentView means
     * the wrapper exists.
     */
    public void hide() {
        showChildView();
        if (mParentView != null)
            mEmptyRelativeLayout.setVisibility(GONE);
    }

    /**
     * Status content is configured before the wrapper is built, so on the first call mParentView
     * already exists and is placed inside it.
     */
    private void changeEmptyType() {
        setDefaultValues();
        if (!mViewsAdded) {
            // The wrapper fills this layout and centres the status view horizontally.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mEmptyRelativeLayout = new RelativeLayout(getContext());
            mEmptyRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mEmptyRelativeLayout.setLayoutParams(lp);
            if (mParentView != null) {
                mEmptyRelativeLayout.addView(mParentView);
            }
            mViewsAdded = true;
            mEmptyRelativeLayout.setVisibility(VISIBLE);
            addView(mEmptyRelativeLayout);
        } else {
            mEmptyRelativeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Reuses the inflated view after the first call, so settings from one state persist unless the
     * next state resets them; for example TYPE_EMPTY hides ivStatus and TYPE_ERROR makes it
     * visible again.
     */
    private void setDefaultValues() {
        if (mParentView == null)
            mParentView = (ViewGroup) mInflater.inflate(R.layout.layout_view_status, null);

        tvMsg = (TextView) mParentView
                .findViewById(R.id.tvMsg);
        tvStatus = (TextView) mParentView
                .findViewById(R.id.tvStatus);
        llParent = (LinearLayout) mParentView.findViewById(R.id.llParent);
        llRefresh = (LinearLayout) mParentView.findViewById(R.id.llBaseRefresh);
        ssRefresh = (SimpleViewSwitcher) mParentView.findViewById(R.id.ssRefresh);
        ivStatus = (ImageView) mParentView.findViewById(R.id.ivStatus);


        if (mEmptyType == TYPE_ERROR) {
            llParent.setVisibility(VISIBLE);
            llRefresh.setVisibility(GONE);
            ivStatus.setImageResource(mErrorDrawable);
            tvStatus.setText("无法加载");
            tvStatus.setVisibility(VISIBLE);
            ivStatus.setVisibility(VISIBLE);
            tvMsg.setVisibility(VISIBLE);
            tvMsg.setText("检查你的网络设置，点击重试");
            // The listener is set on every error state and never removed, so tapping the status
            // view in a later state still calls reload; reload runs only if a callback was set.
            if (mParentView != null)
                mParentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emptyReload != null)
                            emptyReload.onReload();
                    }
                });
        } else if (mEmptyType == TYPE_LOADING) {
            llParent.setVisibility(GONE);
            llRefresh.setVisibility(VISIBLE);
            // A new indicator view is created on every loading call and placed into the switcher.
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
            progressView.setIndicatorColor(0xffb5b5b5);
            progressView.setIndicatorId(22);
            ssRefresh.setView(progressView);

        } else if (mEmptyType == TYPE_EMPTY) {
            llRefresh.setVisibility(GONE);
            llParent.setVisibility(VISIBLE);
            tvMsg.setText("这里什么都没有");
            tvStatus.setVisibility(GONE);
            ivStatus.setVisibility(GONE);
        } else if (mEmptyType == TYPE_INFO_EMPTY) {
            llParent.setVisibility(VISIBLE);
            llRefresh.setVisibility(GONE);
            tvMsg.setText("所查看内容已被删除");
            ivStatus.setImageResource(R.mipmap.icon_normal_deleted);
            tvStatus.setVisibility(VISIBLE);
            ivStatus.setVisibility(VISIBLE);
            tvStatus.setText("已被删除");
        } else if (mEmptyType == TYPE_INFO_SUCCESS) {
            llParent.setVisibility(VISIBLE);
            llRefresh.setVisibility(GONE);
            tvStatus.setVisibility(VISIBLE);
            ivStatus.setVisibility(VISIBLE);
            ivStatus.setImageResource(R.mipmap.icon_normal_progress);
            tvStatus.setText("处理中");
            tvMsg.setText("将尽快审核你提交的申请");
        }
    }


    /**
     * 无限循环的旋转动画
     */
    private static Animation getRotateAnimation() {
        // One full turn around the view's centre every 1500 ms, repeating forever at constant
        // speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    GestureDetector detector;
}
