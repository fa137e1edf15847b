/*
 * Serializable detailed profile, read-only: name, avatar, sex, birthday, address and memo, status
 * and account type ints, and province and city codes kept as strings, so it can pass between
 * screens in an Intent.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

/**
 * 用户详细资料（getUserBasicInfo）
 */
public class UserDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String headimg;
    private int sex;
    /**
     * Spelled birthDay with a capital D, unlike birthday in UserBean, so the two classes need
     * different JSON keys.
     */
    private String birthDay;
    private String address;
    private String memo;
    private int status;
    private int accountType;
    private String provinceCode;
    private String cityCode;

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getAddress() {
        return address;
    }

    public String getMemo() {
        return memo;
    }

    public int getStatus() {
        return status;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
