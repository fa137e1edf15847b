/*
 * Region node whose fields Gson binds by name, so region JSON needs the keys regionCode,
 * regionName, city and citys. getName exposes regionName, and the city list reuses this type, so
 * one tree can hold every level.
 */
package com.obsalio.ysgd.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONObject;

/**
 * 地区：省、市、区逐级嵌套在 city 中；citys 为另一版本使用的城市列表
 */
public class CityBean {
    private String regionCode;
    private String regionName;
    private List<CityBean> city;
    private List<Citys> citys;

    /**
     * 从地区接口的返回中取出 data.dataList（与 ApiService.getAreaList 同一结构），没有时返回 null
     */
    public static List<CityBean> getAddressDetail(String json) {
        // Any failure is caught and yields null, so callers must null-check. This covers malformed
        // JSON and a missing data or dataList key, where opt returns null and the next call
        // throws. An empty dataList gives an empty list.
        try {
            return new Gson().fromJson(new JSONObject(json).optJSONObject("data").optJSONArray("dataList").toString(), new TypeToken<List<CityBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getName() {
        return regionName;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public List<Citys> getCitys() {
        return citys;
    }
}
