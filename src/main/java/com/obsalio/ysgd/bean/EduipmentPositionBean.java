/*
 * Serializable device site with id, name and device count, so instances can travel in an Intent or
 * Bundle.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

/**
 * 设备站点：lbcount 为设备数
 */
public class EduipmentPositionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int lbcount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLbcount() {
        return lbcount;
    }
}
