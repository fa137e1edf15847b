/*
 * Call record whose number, long timestamp and int type are fixed at construction; the class
 * declares no getters.
 */
package com.obsalio.ysgd.bean;

/**
 * 一条通话记录
 */
public class CallInfo {
    private String number;
    private long date;
    private int type;

    public CallInfo(String number, long date, int type) {
        this.number = number;
        this.date = date;
        this.type = type;
    }
}
