/*
 * Read-only live stream detail: title, cover, owner avatar and id, relationship and control flags,
 * a share link, player fields (accessToken, appKey, ezopenhd), other streams of the same site and
 * the available commands.
 */
package com.obsalio.ysgd.bean;

import java.util.List;

/**
 * 直播详情：萤石播放参数、同站点直播与控制命令
 */
public class LiveVideoDetailBean {
    private int id;
    private String title;
    private String cover;
    private String headimg;
    private String userId;
    private int isFriend;
    /**
     * iscontrol and status are raw ints; this class gives them no named constants.
     */
    private int iscontrol;
    private int status;
    private String shareurl;
    private String accessToken;
    private String appKey;
    private String ezopenhd;
    /**
     * Either list may be null when the response omits it, so check before iterating.
     */
    private List<LiveVideoBean> lbList;
    /**
     * Each CommandBean here carries its own cooldown in timeDlay and its own caller-set timestamp.
     */
    private List<CommandBean> cmdList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIscontrol() {
        return iscontrol;
    }

    public int getStatus() {
        return status;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getEzopenhd() {
        return ezopenhd;
    }

    public List<LiveVideoBean> getLbList() {
        return lbList;
    }

    public List<CommandBean> getCmdList() {
        return cmdList;
    }
}
