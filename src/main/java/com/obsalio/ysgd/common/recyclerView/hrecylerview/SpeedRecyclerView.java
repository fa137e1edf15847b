/*
 * Halves fling velocity before RecyclerView handles it: 4000 px/s becomes 2000, and the int cast
 * truncates odd values, so 4001 × 0.5 = 2000.5 becomes 2000.
 */
package com.obsalio.ysgd.common.recyclerView.hrecylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 卡片列表用的 RecyclerView：甩动速度减半，卡片滑得慢些。
 */
public class SpeedRecyclerView extends RecyclerView {

    private static final float FLING_SCALE = 0.5f;

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
