/*
 * Supplies the city wheel with row labels. The text for index i is the name of the i-th CityBean
 * passed to the constructor, or null when that entry is null.
 */
package com.obsalio.ysgd.common.widget.customWheelView.adapter;

import android.content.Context;

import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.frame.wheelview.BaseWheelAdapter;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<CityBean>
{
    public CityWheelAdapter(Context context, List<CityBean> cityList)
    {
        super(context, cityList);
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        CityBean city = getItemData(index);
        return city != null ? city.getName() : null;
    }
}
