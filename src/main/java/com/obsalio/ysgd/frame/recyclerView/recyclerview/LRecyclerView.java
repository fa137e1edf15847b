/*
 * Adds pull-to-refresh and load-more to a RecyclerView. setAdapter and setPullRefreshEnabled hand
 * the single RefreshHeader to an LRecyclerViewAdapter. While the list is at the top, touch moves
 * resize the header, and when the finger lifts, releaseAction decides whether onRefresh is called.
 * When scrolling stops with the last row on screen, onLoadMore fires unless a refresh is running.
 * An adapter observer keeps an optional empty view in step with the data count, and scroll events
 * are passed on to an LScrollListener.
 */
package com.obsalio.ysgd.frame.recyclerView.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.frame.recyclerView.interfaces.BaseRefreshHeader;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.progressindicator.AVLoadingIndicatorView;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;

/**
 * 下拉刷新、滑到底部加载更多的 RecyclerView。
 * 适配器用 LRecyclerViewAdapter：开启下拉刷新时，刷新头是它的第 0 行。
 */
public class LRecyclerView extends RecyclerView {

    /** 手指移动距离与刷新头拉开高度之比 */
    private static final float DRAG_RATE = 2f;

    /**
     * Read by setAdapter, forceToRefresh and the touch handling. setPullRefreshEnabled also
     * relinks the header in the current adapter.
     */
    private boolean mPullRefreshEnabled = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LScrollListener mLScrollListener;
    private View mEmptyView;
    /**
     * -1 means there is no previous touch y. onTouchEvent fills it from the first event it sees,
     * so the first move delta is zero instead of a jump.
     */
    private float mLastY = -1;
    /**
     * One header per list, created in the constructor and reused by every adapter it is given to.
     */
    private final RefreshHeader mRefreshHeader;

    /** 数据变化时切换空视图 */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    /**
     * 滚动监听：onScrollUp 为内容向上滚（dy > 0），onScrollDown 为向下滚。
     */
    public interface LScrollListener {
        void onScrollStateChanged(int state);

        void onScrolled(int dx, int dy);

        void onScrollUp();

        void onScrollDown();
    }

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous adapter, so that adapter's later changes no
        // longer toggle the empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mEmptyObserver);
        }
        // The header must be linked before super.setAdapter, so the first item count already
        // includes row 0.
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).mRefreshHeader = mPullRefreshEnabled ? mRefreshHeader : null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Updates the empty view at once, because no change event fires for data that is already
        // present.
        checkEmpty();
    }

    /**
     * 内层适配器没有数据时显示 emptyView、隐藏列表，有数据时反过来。
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        Adapter adapter = getAdapter();
        if (mEmptyView == null || adapter == null) {
            return;
        }
        // Counts only the inner data, so the refresh header, the header views and the footer never
        // make the list count as non-empty.
        if (adapter instanceof LRecyclerViewAdapter) {
            adapter = ((LRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        boolean empty = adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        // Hides the list itself while it has no data.
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        // A full refresh is needed because adding or removing row 0 shifts every later position by
        // one.
        if (getAdapter() instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) getAdapter()).mRefreshHeader = enabled ? mRefreshHeader : null;
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 刷新头转圈的样式，即 AVLoadingIndicatorView 的指示器编号（22 = SemiCircleSpin）。
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.mProgress.setIndicatorId(style);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    /**
     * 由代码发起刷新：展开刷新头并回调 onRefresh。正在刷新时不重复回调。
     */
    public void forceToRefresh() {
        // Nothing happens without a refresh listener or while a refresh is running, so onRefresh
        // is not called twice.
        if (mPullRefreshEnabled && mRefreshListener != null && mRefreshHeader.mState != BaseRefreshHeader.STATE_REFRESHING) {
            mRefreshHeader.setState(BaseRefreshHeader.STATE_REFRESHING);
            // Opens the header to its full content height. scrollToPosition(0) brings the header
            // row on screen.
            mRefreshHeader.smoothScrollTo(mRefreshHeader.mContentHeight);
            scrollToPosition(0);
            mRefreshListener.onRefresh();
        }
    }

    /** 刷新结束，收起刷新头 */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /** 加载更多结束，脚部回到 Normal */
    public void loadMoreComplete() {
        RecyclerViewStateUtils.setFooterViewState(this, LoadingFooter.State.Normal);
    }

    /** 刷新头在屏上即列表在顶部 */
    private boolean isOnTop() {
        // The header has a parent only while its row is attached to the list.
        return mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Some touch streams reach this method without an ACTION_DOWN, so the first event sets the
        // reference y.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Compares by the numeric order of the BaseRefreshHeader constants, so the header
                // follows the finger only in states numbered below STATE_REFRESHING.
                if (mPullRefreshEnabled && isOnTop() && mRefreshHeader.mState < BaseRefreshHeader.STATE_REFRESHING) {
                    // With DRAG_RATE 2, a 100px finger move opens the header by 50px.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // Returning false before super.onTouchEvent keeps the list from scrolling
                        // while the header is open.
                        return false;
                    }
                }
                break;
            // Covers every action other than DOWN and MOVE, including UP, CANCEL and
            // secondary-pointer events.
            default:
                mLastY = -1;
                // releaseAction always animates the header to its resting height. It returns true
                // only when a pull past the threshold has just become a refresh. During a running
                // refresh it returns false, so onRefresh is not repeated.
                if (mPullRefreshEnabled && isOnTop() && mRefreshHeader.releaseAction() && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        // 停下时最后一行已在屏上，且不在刷新中：加载更多
        LayoutManager manager = getLayoutManager();
        // The layout manager's item count includes the refresh header and the footer. Example:
        // with 21 rows, the listener fires when the last attached child is at position 20, since
        // 20 is at least 21 - 1.
        if (state == SCROLL_STATE_IDLE && mLoadMoreListener != null && manager != null && manager.getChildCount() > 0
                && mRefreshHeader.mState != BaseRefreshHeader.STATE_REFRESHING
                && getChildLayoutPosition(manager.getChildAt(manager.getChildCount() - 1)) >= manager.getItemCount() - 1) {
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLScrollListener != null) {
            mLScrollListener.onScrolled(dx, dy);
            // dy of 0 triggers neither callback.
            if (dy > 0) {
                mLScrollListener.onScrollUp();
            } else if (dy < 0) {
                mLScrollListener.onScrollDown();
            }
        }
    }

    /**
     * 刷新头：高度随手指拉开，超过 mContentHeight 松手即刷新；显示状态文字，刷新中转圈。
     */
    static class RefreshHeader extends LinearLayout implements BaseRefreshHeader {

        /**
         * 50dp. This is both the pull distance needed to trigger a refresh and the height the
         * header keeps while refreshing.
         */
        final int mContentHeight;
        /**
         * Package-visible so LRecyclerView can read it in its guards.
         */
        int mState = STATE_NORMAL;
        final AVLoadingIndicatorView mProgress;
        private final TextView mText;

        RefreshHeader(Context context) {
            super(context);
            mContentHeight = (int) (50 * getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            // Starts at height 0, so the row is present but not visible.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mProgress = new AVLoadingIndicatorView(context);
            mProgress.setIndicatorColor(0xffb5b5b5);
            // The spinner is half the content height, for example 25dp square.
            addView(mProgress, new LinearLayout.LayoutParams(mContentHeight / 2, mContentHeight / 2));
            mText = new TextView(context);
            mText.setPadding(mContentHeight / 4, 0, 0, 0);
            addView(mText);
            setState(STATE_NORMAL);
        }

        int getVisibleHeight() {
            // Reads the layout-param height set by setVisibleHeight, not the measured height.
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Clamped at 0, so pushing up past closed leaves the header at 0 instead of a negative
            // height.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void setState(int state) {
            mState = state;
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            // The last branch covers STATE_DONE and any other value.
            mText.setText(state == STATE_NORMAL ? "下拉刷新" : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新"
                    : state == STATE_REFRESHING ? "正在刷新..." : "刷新完成");
        }

        void smoothScrollTo(int height) {
            // Animates from the current height over 300ms, so it can start from any partly open
            // position.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        public void onMove(float delta) {
            // A closed header opens only on a downward move. Once it is open, upward moves shrink
            // it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                // Example at density 2, where mContentHeight is 100px: a height of 101px shows the
                // release text, and 100px or less shows the pull text.
                setState(getVisibleHeight() > mContentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        @Override
        public boolean releaseAction() {
            // Only a header already in the release state starts a refresh. A normal header just
            // collapses to 0.
            boolean refresh = mState == STATE_RELEASE_TO_REFRESH;
            if (refresh) {
                setState(STATE_REFRESHING);
            }
            // A header that was already refreshing settles back to mContentHeight.
            smoothScrollTo(mState == STATE_REFRESHING ? mContentHeight : 0);
            return refresh;
        }

        @Override
        public void refreshComplete() {
            setState(STATE_DONE);
            // The 200ms delay keeps the done text on screen briefly before the header collapses.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a new refresh has started during the delay, the state is no longer
                    // STATE_DONE, so the header stays open.
                    if (mState == STATE_DONE) {
                        smoothScrollTo(0);
                        setState(STATE_NORMAL);
                    }
                }
            }, 200);
        }
    }
}
