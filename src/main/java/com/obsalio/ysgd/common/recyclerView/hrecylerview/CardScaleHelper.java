/*
 * Attaches a PagerSnapHelper and a scroll listener to one RecyclerView. onScrolled rescales each
 * visible card by its distance from the centre. When scrolling settles, the snapped card's adapter
 * position is stored and sent to the listener.
 */
package com.obsalio.ysgd.common.recyclerView.hrecylerview;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向卡片轮播：停下时卡片居中对齐，离中心越远的卡片高度缩得越小；
 * 停在新卡片上时记下它的位置并回调 OnScrollChangeListener。
 */
public class CardScaleHelper {

    /** 偏离中心一张卡宽及以上时的缩放 */
    private static final float SIDE_SCALE = 0.9f;

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private int mCurrentItemPos;
    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrollChange(int position);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scale only changes while the list scrolls, so cards keep their last scale until
                // the next scroll.
                float center = rv.getWidth() / 2f;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View card = rv.getChildAt(i);
                    // Offset is the distance between card centre and list centre in card widths,
                    // capped at 1: a 930 px card 465 px off centre gives 0.5 and a scaleY of 0.95.
                    float offset = Math.min(1f, Math.abs((card.getLeft() + card.getRight()) / 2f - center) / card.getWidth());
                    card.setScaleY(1 - (1 - SIDE_SCALE) * offset);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the idle state is used; the listener fires each time scrolling settles,
                // even on the same card.
                View card = newState == RecyclerView.SCROLL_STATE_IDLE ? mSnapHelper.findSnapView(rv.getLayoutManager()) : null;
                if (card != null) {
                    mCurrentItemPos = rv.getChildAdapterPosition(card);
                    if (mOnScrollChangeListener != null) {
                        mOnScrollChangeListener.onScrollChange(mCurrentItemPos);
                    }
                }
            }
        });
    }

    /**
     * Only stores the value; it does not scroll the list.
     */
    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }
}
