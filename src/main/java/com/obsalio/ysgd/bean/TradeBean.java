/*
 * Serializable id and name pair, read-only, usable as an Intent or Bundle extra.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

/**
 * 证书分类 / 行业
 */
public class TradeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
