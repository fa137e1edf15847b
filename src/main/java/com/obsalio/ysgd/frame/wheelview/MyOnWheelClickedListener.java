package com.obsalio.ysgd.frame.wheelview;

/**
 * Wheel item click listener interface
 *
 */
public interface MyOnWheelClickedListener {

    /**
     * Callback method to be invoked when item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
