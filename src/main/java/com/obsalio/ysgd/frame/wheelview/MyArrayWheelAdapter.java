/*
 * Wheel adapter over a fixed array that reports the array length as its item count and returns
 * each element as text.
 */
package com.obsalio.ysgd.frame.wheelview;

import android.content.Context;

public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public MyArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence elements are returned as they are, which keeps any styling; other types
            // use toString, and an index outside the array gives null.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
