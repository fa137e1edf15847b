/*
 * Holds one city entry of a region list as plain fields with getters and setters: a region code, a
 * name, a hot marker, an initial letter, and the list of Countys that belong to the city.
 */
package com.obsalio.ysgd.bean;

import java.util.List;

//城市列表
public class Citys {

    private String regionCode;
    /**
     * 城市名称
     */
    private String regionName;
    /**
     * Kept as a String rather than a boolean, and nothing here reads or checks its value.
     */
    private String isHot;
    /**
     * 城市首字母
     */
    private String initial;
    private List<Countys> countys;

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getInitial() {
        return initial;
    }

    public void setCountys(List<Countys> countys) {
        this.countys = countys;
    }

    public List<Countys> getCountys() {
        return countys;
    }

}
