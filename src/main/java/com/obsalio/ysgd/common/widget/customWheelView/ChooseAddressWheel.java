/*
 * Shows a bottom popup with three linked wheels for choosing a province, a city and a district
 * from a tree of CityBean entries, where each entry's getCity() gives the level below it.
 * Scrolling the province wheel rebuilds the city wheel and then the district wheel from the
 * current indexes, and scrolling the city wheel rebuilds the district wheel, all through
 * onChanged. Confirm reads the three current indexes back out of the same tree and reports the
 * names plus the city's region code to the registered OnAddressChangeListener. setCityData must
 * run before the popup is shown or preselected, because every rebuild indexes into the stored
 * list. While the popup is shown the activity window is dimmed, and it is restored on dismissal.
 */
package com.obsalio.ysgd.common.widget.customWheelView;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.common.uitls.ToolsUtils;
import com.obsalio.ysgd.frame.wheelview.MyOnWheelChangedListener;
import com.obsalio.ysgd.frame.wheelview.MyWheelView;
import com.obsalio.ysgd.common.widget.customWheelView.adapter.AreaWheelAdapter;
import com.obsalio.ysgd.common.widget.customWheelView.adapter.CityWheelAdapter;
import com.obsalio.ysgd.common.widget.customWheelView.adapter.ProvinceWheelAdapter;

import java.util.List;

public class ChooseAddressWheel implements MyOnWheelChangedListener
{
    private Activity activity;

    private PopupWindow popupWindow = null;
    /**
     * Holds the activity window's own attribute object. show lowers its alpha and the dismiss
     * listener resets it, and each of them pushes it back with setAttributes.
     */
    private WindowManager.LayoutParams windowParams = null;
    private LayoutInflater inflater = null;

    private MyWheelView provinceWheel;
    private MyWheelView cityWheel;
    private MyWheelView districtWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    private View contentView;

    /**
     * Top level of the tree, with one entry per province. It stays null until setCityData runs, so
     * the update methods and setSelectedAddress must not run before that.
     */
    private List<CityBean> cityList = null;

    /**
     * Only the confirm button notifies this listener; cancelling, or closing the popup any other
     * way, reports nothing.
     */
    private OnAddressChangeListener addressChangeListener = null;

    /**
     * The views and the popup are built at once, but the wheels have no adapters until setCityData
     * supplies the data.
     */
    public ChooseAddressWheel(Activity activity)
    {
        this.activity = activity;
        init();
    }

    private void init()
    {
        windowParams = activity.getWindow().getAttributes();
        inflater = activity.getLayoutInflater();
        initViews();
        initPopupWindow();
    }

    private void initViews()
    {
        contentView = inflater.inflate(R.layout.wheel_choose_city, null);
        provinceWheel = (MyWheelView) contentView.findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) contentView.findViewById(R.id.city_wheel);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm_button);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        districtWheel = (MyWheelView) contentView.findViewById(R.id.district_wheel);

        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel only closes the popup. The dismiss listener then restores the window
                // alpha, and the address listener is not called.
                popupWindow.dismiss();
            }
        });

        districtWheel.setVisibleItems(7);

        confirmButton.setOnClickListener(new ConfirmClickListener());

        // One listener serves all three wheels, and onChanged tells them apart by reference.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    private void initPopupWindow()
    {
        // The popup spans the full width and 40% of the screen height, so a 1920-pixel-tall screen
        // gives a 768-pixel popup.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (ToolsUtils.getScreenHeight(activity) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Runs on every path that closes the popup, so the 0.6 dimming applied in show is
                // always undone.
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Installs a fresh province adapter over the whole list, then rebuilds the lower wheels for
     * whatever province index the wheel currently holds.
     */
    private void updateProvinceWheel()
    {
        provinceWheel.setViewAdapter(new ProvinceWheelAdapter(activity, cityList));

        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * Rebuilds the city wheel for the current province and resets it to the first city, so the
     * district wheel reads a valid index. If the province has a null or empty city list, the city
     * wheel keeps its previous adapter and the district wheel is not touched here.
     */
    private void updateCityWheel()
    {
        int index = provinceWheel.getCurrentItem();
        // This local list shadows the field, so the field is reached explicitly through
        // ChooseAddressWheel.this.
        List<CityBean> cityList = ChooseAddressWheel.this.cityList.get(index).getCity();

        if (cityList != null && cityList.size() > 0)
        {
            cityWheel.setViewAdapter(new CityWheelAdapter(activity, cityList));
            cityWheel.setCurrentItem(0);

            updateDistrictWheel();
        }
    }

    private void updateDistrictWheel()
    {
        int index = provinceWheel.getCurrentItem();
        // Does nothing if the current province's city list is null or lacks the current city index.
        // With no areas, the district wheel keeps its old adapter.
        List<CityBean> cities = ChooseAddressWheel.this.cityList.get(index).getCity();
        if (cities == null || cities.size() <= cityWheel.getCurrentItem())
            return;
        // Districts come from the city at the city wheel's current index. The bounds check above
        // keeps this get from running past the end of the list.
        List<CityBean> areaList = cities.get(cityWheel.getCurrentItem()).getCity();
        if (areaList != null && areaList.size() > 0)
        {
            districtWheel.setViewAdapter(new AreaWheelAdapter(activity, areaList));
            districtWheel.setCurrentItem(0);
        }
    }

    /**
     * Dims the activity to 60% alpha before showing. parent only supplies the window to attach to,
     * and the popup sits at the bottom edge with no offset.
     */
    public void show(View parent)
    {
        windowParams.alpha = 0.6f;
        activity.getWindow().setAttributes(windowParams);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A province change cascades to city and district, because updateCityWheel resets the city to
     * index 0 and then refreshes the districts. A district change needs no work, since confirm
     * reads the current item directly. oldValue and newValue are not used.
     */
    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue)
    {
        if (wheel == provinceWheel)
        {
            updateCityWheel();
        }
        else if (wheel == cityWheel)
        {
            updateDistrictWheel();
        }
        else if (wheel == districtWheel)
        {
            //do nothing...
        }
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener)
    {
        this.addressChangeListener = listener;
    }

    /**
     * Moves the wheels to the entries whose names match, ignoring case, one level at a time. An
     * empty province name does nothing, an empty city name stops after the province, and an empty
     * area name stops after the city. The loops keep scanning after a hit, so with repeated names
     * the wheels end on the last match. It requires setCityData to have run and each matched level
     * to have a non-null child list.
     */
    public void setSelectedAddress(String provinceName, String cityName, String areaName)
    {
        if (!TextUtils.isEmpty(provinceName))
        {
            for (int p = 0; p < cityList.size(); p++)
            {
                CityBean province = cityList.get(p);
                if (province != null && province.getName().equalsIgnoreCase(provinceName))
                {
                    provinceWheel.setCurrentItem(p, true);

                    if (TextUtils.isEmpty(cityName))
                        return;

                    List<CityBean> cityList = province.getCity();

                    for (int c = 0; c < cityList.size(); c++)
                    {
                        CityBean city = cityList.get(c);
                        if (city != null && city.getName().equalsIgnoreCase(cityName))
                        {
                            // The city adapter is set here from the matched province instead of
                            // waiting for a province change to rebuild it; the district adapter
                            // below is set the same way.
                            cityWheel.setViewAdapter(new CityWheelAdapter(activity, cityList));
                            cityWheel.setCurrentItem(c);

                            if (TextUtils.isEmpty(areaName))
                                return;

                            List<CityBean> areaList = city.getCity();
                            for (int a = 0; a < areaList.size(); a++)
                            {
                                CityBean area = areaList.get(a);
                                if (area != null && area.getName().equalsIgnoreCase(areaName))
                                {
                                    districtWheel.setViewAdapter(new AreaWheelAdapter(activity, areaList));
                                    districtWheel.setCurrentItem(a);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole tree and rebuilds all three wheels from the province wheel's current
     * index. The list must therefore reach that index, and an empty list fails on the first get.
     */
    public void setCityData(List<CityBean> cityList)
    {
        this.cityList = cityList;
        updateProvinceWheel();
    }

    /**
     * Turns the current indexes back into names. Each level is bounds-checked against the list
     * above it, so a missing level and every level below it report null: a province with no cities
     * gives the province name followed by three nulls. The popup is dismissed whether or not a
     * listener is set.
     */
    class ConfirmClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (addressChangeListener != null)
            {
                int p = provinceWheel.getCurrentItem();
                int c = cityWheel.getCurrentItem();
                int a = districtWheel.getCurrentItem();

                //获取省市区信息
                String pc = null;
                String cc = null;
                String ac = null;
                List<CityBean> cityList = null;
                List<CityBean> areaList = null;
                CityBean province;
                CityBean city = null;

                if (ChooseAddressWheel.this.cityList != null && ChooseAddressWheel.this.cityList.size() > p)
                {
                    province = ChooseAddressWheel.this.cityList.get(p);
                    cityList = province.getCity(); //获取省对应的城市名
                    pc = province.getName();
                }

                if (cityList != null && cityList.size() > c)
                {
                    city = cityList.get(c);
                    areaList = city.getCity(); //获取市对应的地区名
                    cc = city.getName();
                }

                if (areaList != null && areaList.size() > a)
                {
                    ac = areaList.get(a).getName();
                }
                // The region code comes from the city level, not the district, and is null
                // whenever no city was resolved.
                addressChangeListener.onAddressChanged(pc, cc, ac, city != null ? city.getRegionCode() : null);
            }
            popupWindow.dismiss();
        }
    }
}
