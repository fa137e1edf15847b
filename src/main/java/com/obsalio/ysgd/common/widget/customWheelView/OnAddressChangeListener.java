/*
 * Callback for a confirmed address; each of the four values may be null.
 */
package com.obsalio.ysgd.common.widget.customWheelView;

public interface OnAddressChangeListener
{
    void onAddressChanged(String province, String city, String area, String regionCode);
}
