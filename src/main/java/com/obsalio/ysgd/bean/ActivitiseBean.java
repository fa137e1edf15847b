/*
 * Holds one activity entry parsed from a JSON object. createBean reads eight keys through the
 * lenient opt accessors and stores them through the setters, and the getters then return the
 * values unchanged. Counts and prices are kept as strings, exactly as the JSON supplies them.
 */
package com.obsalio.ysgd.bean;

import org.json.JSONObject;

public class ActivitiseBean {

    /**
     * Filled from the JSON key "activeId", which does not match the field name; it is 0 when that
     * key is missing or not numeric.
     */
    private int activiseId;

    /**
     * Held as text rather than numbers, so callers must parse them before doing arithmetic.
     */
    private String attentiontimes;
    private String begintime;
    private String countyName;
    private String pricestr;
    private String title;
    private String titleimg;
    private String viewtimes;

    /**
     * Missing keys never throw: optInt yields 0 and optString yields an empty string, so an empty
     * object gives id 0 and seven empty strings. A null jsobj throws NullPointerException.
     */
    public static ActivitiseBean createBean(JSONObject jsobj) {
        ActivitiseBean bean = new ActivitiseBean();

        bean.setActiviseId(jsobj.optInt("activeId"));
        bean.setBegintime(jsobj.optString("begintime"));
        bean.setCountyName(jsobj.optString("countyName"));
        bean.setPricestr(jsobj.optString("pricestr"));
        bean.setTitle(jsobj.optString("title"));
        bean.setAttentiontimes(jsobj.optString("attentiontimes"));
        bean.setViewtimes(jsobj.optString("viewtimes"));
        bean.setTitleimg(jsobj.optString("titleimg"));

        return bean;
    }

    public int getActiviseId() {
        return activiseId;
    }

    public String getAttentiontimes() {
        return attentiontimes;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getPricestr() {
        return pricestr;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleimg() {
        return titleimg;
    }

    public String getViewtimes() {
        return viewtimes;
    }

    public void setActiviseId(int activiseId) {
        this.activiseId = activiseId;
    }

    public void setAttentiontimes(String attentiontimes) {
        this.attentiontimes = attentiontimes;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setPricestr(String pricestr) {
        this.pricestr = pricestr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleimg(String titleimg) {
        this.titleimg = titleimg;
    }

    public void setViewtimes(String viewtimes) {
        this.viewtimes = viewtimes;
    }
}
