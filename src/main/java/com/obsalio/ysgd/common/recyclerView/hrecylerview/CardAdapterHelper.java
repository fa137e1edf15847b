/*
 * Sizes and spaces cards in a horizontal list: onCreateViewHolder sets the width once per view,
 * and onBindViewHolder sets the margins for each position.
 */
package com.obsalio.ysgd.common.recyclerView.hrecylerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 横向卡片的尺寸：卡片宽为列表宽减去两侧露出的邻卡和间距；首张左侧、末张右侧多留边距，使它们也能居中。
 */
public class CardAdapterHelper {

    /** 居中时两侧邻卡露出的宽度（dp） */
    static final int SHOW_CARD_DP = 15;
    /** 卡片之间的间距（dp） */
    static final int GAP_DP = 10;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Needs the parent already measured; for example, a 1080 px parent at density 3 gives 1080
        // - 2 × 75 = 930 px.
        lp.width = parent.getMeasuredWidth() - 2 * dp(itemView, SHOW_CARD_DP + GAP_DP);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int edge = dp(itemView, SHOW_CARD_DP + GAP_DP);
        int half = dp(itemView, GAP_DP) / 2;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // At density 3, inner cards get 15 px on each side, so neighbours sit 30 px (10 dp) apart.
        // The first card's 75 px left margin plus its 930 px width centres it in 1080 px.
        lp.leftMargin = position == 0 ? edge : half;
        lp.rightMargin = position == itemCount - 1 ? edge : half;
        itemView.setLayoutParams(lp);
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
