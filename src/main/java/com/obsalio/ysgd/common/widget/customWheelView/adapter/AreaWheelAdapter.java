/*
 * Wheel adapter for the district wheel. Each row's label is the name of the CityBean at that index
 * in the given list, and a null entry gives a null label.
 */
package com.obsalio.ysgd.common.widget.customWheelView.adapter;

import android.content.Context;

import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.frame.wheelview.BaseWheelAdapter;

import java.util.List;

public class AreaWheelAdapter extends BaseWheelAdapter<CityBean>
{
    public AreaWheelAdapter(Context context, List<CityBean> areaList)
    {
        super(context, areaList);
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        CityBean area = getItemData(index);
        return area != null ? area.getName() : null;
    }
}
