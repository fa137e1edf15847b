/*
 * A device command read from a live detail response: id, icon, description and a cooldown in
 * seconds, with one caller-set timestamp.
 */
package com.obsalio.ysgd.bean;

/**
 * 直播设备的控制命令；timeDlay 为冷却秒数
 */
public class CommandBean {
    private int id;
    private String iconurl;
    private String describe;
    private int timeDlay;
    /**
     * Set by callers through setCurrentTime; this class has no getter for it.
     */
    private long currentTime;

    public int getId() {
        return id;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getDescribe() {
        return describe;
    }

    public int getTimeDlay() {
        return timeDlay;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
