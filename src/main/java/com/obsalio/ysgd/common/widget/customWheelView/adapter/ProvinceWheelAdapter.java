/*
 * Supplies the province wheel with labels. Each row shows the name of the CityBean at that
 * position in the top-level list, and a null entry yields a null label.
 */
package com.obsalio.ysgd.common.widget.customWheelView.adapter;

import android.content.Context;

import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.frame.wheelview.BaseWheelAdapter;

import java.util.List;

public class ProvinceWheelAdapter extends BaseWheelAdapter<CityBean>
{
    public ProvinceWheelAdapter(Context context, List<CityBean> provinceList)
    {
        super(context, provinceList);
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        CityBean province = getItemData(index);
        return province != null ? province.getName() : null;
    }
}
