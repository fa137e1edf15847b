package com.obsalio.ysgd.frame.wheelview;

/**
 *  Interface myWheelView changing callback
 */
public interface MyOnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the myWheelView view whose state has changed
     * @param oldValue the old value of current item
     * @param newVal the new value of current item
     */
    void onChanged(MyWheelView wheel, int oldValue, int newVal);
    
}
