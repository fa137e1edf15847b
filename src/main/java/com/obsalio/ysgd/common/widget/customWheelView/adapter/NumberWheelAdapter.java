/*
 * Wheel adapter over a list of integers that labels each row with the decimal text of its value,
 * so the value 7 shows as "7".
 */
package com.obsalio.ysgd.common.widget.customWheelView.adapter;

import android.content.Context;

import com.obsalio.ysgd.frame.wheelview.BaseWheelAdapter;

import java.util.ArrayList;

public class NumberWheelAdapter extends BaseWheelAdapter<Integer>
{
    public NumberWheelAdapter(Context context, ArrayList<Integer> numberList)
    {
        super(context, numberList);
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        return "" + getItemData(index).intValue();
    }
}
