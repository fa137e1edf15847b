/*
 * Supplies city names to a wheel picker, one label for each entry in the list.
 */
package com.obsalio.ysgd.module.mine.adapter;

import android.content.Context;

import com.obsalio.ysgd.bean.Citys;
import com.obsalio.ysgd.frame.wheelview.BaseWheelAdapter;

import java.util.List;

/**
 * 城市列表
 */
public class CityWheelAdapter extends BaseWheelAdapter<Citys> {

    public CityWheelAdapter(Context context, List<Citys> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // When getItemData gives no item for the index, the wheel receives null text.
        Citys data = getItemData(index);

        return data != null ? data.getRegionName() : null;
    }
}
