/*
 * Base wheel adapter that turns each item into a single-line TextView. Subclasses supply only the
 * text and the item count that the wheel asks for. A view handed back by the wheel is reused when
 * it is a TextView, so getItem and getEmptyItem then only change its text.
 */
package com.obsalio.ysgd.frame.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are one-line centred TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {
    private final Context context;
    /**
     * Holds the observers that are registered and unregistered through the two methods below.
     */
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Reuses convertView when it can, so each index changes only the text.
        TextView view = textView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText(null);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    private TextView textView(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        // 10dp above and below. MyWheelView measures item 0 to size its rows, so this padding and
        // the 16sp text set the row height.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF333333);
        return view;
    }
}
