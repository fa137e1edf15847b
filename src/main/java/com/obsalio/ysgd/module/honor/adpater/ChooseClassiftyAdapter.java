/*
 * Binds each TradeBean into a LineItemView row, writing its name as the left text and choosing
 * whether the row's arrow shows from the type given at construction.
 */
package com.obsalio.ysgd.module.honor.adpater;

import android.content.Context;
import android.view.View;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.TradeBean;
import com.obsalio.ysgd.view.LineItemView;

import java.util.List;

public class ChooseClassiftyAdapter extends MRecylerBaseAdapter<TradeBean> {
    private Context mContext;
    /**
     * Set only by the first constructor; the second leaves it 0, which falls to the else branch in
     * convert, so its rows always show the arrow.
     */
    private int type;

    public ChooseClassiftyAdapter(int type, Context context, List<TradeBean> listData, int viewType) {
        super(context, listData, viewType);
        this.type = type;
        this.mContext = context;
    }

    public ChooseClassiftyAdapter(Context context, List<TradeBean> listData, int viewType, int viewEmptyType) {
        super(context, listData, viewType, viewEmptyType);
    }

    @Override
    public void convert(MRecylerViewHolder viewHolder, final TradeBean itemData, int position) {
        LineItemView lvItem = viewHolder.getView(R.id.lvItem);
        lvItem.setLeftText(itemData.getName());
        if (type == 1 || type == 2) {//类型1、2不显示箭头
            lvItem.setShowArrow(View.GONE);
        } else {
            lvItem.setShowArrow(View.VISIBLE);
        }
    }
}
