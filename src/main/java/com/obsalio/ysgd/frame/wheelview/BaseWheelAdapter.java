/*
 * Base for wheel adapters backed by a list: it supplies the item count from the list and
 * bounds-checked access to entries, leaving item text to subclasses.
 */
package com.obsalio.ysgd.frame.wheelview;

import android.content.Context;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {

    public static final int DEFAULT_LENGTH = -1;

    // 数据集合
    protected List<T> mList = null;

    /**
     * Constructor
     *
     * @param list (e.g. {@link List<T>})
     */
    public BaseWheelAdapter(Context context, List<T> list, int length) {
        super(context);
        mList = list;
    }

    /**
     * Constructor
     *
     * @param list (e.g. {@link List<T>})
     */
    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, DEFAULT_LENGTH);
    }

    public T getItemData(int position) {
        // Out-of-range positions, such as -1 or mList.size(), return null instead of throwing.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The list given to the constructor must not be null, because this and getItemData call it
        // directly.
        return mList.size();
    }
}
