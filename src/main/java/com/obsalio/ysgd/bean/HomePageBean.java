/*
 * Read-only profile page model: identity and address text, relationship and certification status
 * ints, counts per content kind (fans, follows, posts, streams, certificates, videos, PDFs) and a
 * list of the user's live streams.
 */
package com.obsalio.ysgd.bean;

import java.util.List;

/**
 * 个人主页
 */
public class HomePageBean {
    private String userId;
    private String name;
    private String headimg;
    private String address;
    private String memo;
    private String homeTwoCode;
    private int type;
    private int cerstatus;
    private int isFriend;
    private int myFansCount;
    private int myFollowCount;
    private int infoflowCount;
    private int lbCount;
    private int zhengshuCount;
    private int videoCount;
    private int pdfCount;
    /**
     * May be null when the response omits the list, because fields missing from the data keep
     * their default value.
     */
    private List<LiveVideoBean> lbList;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getAddress() {
        return address;
    }

    public String getMemo() {
        return memo;
    }

    public String getHomeTwoCode() {
        return homeTwoCode;
    }

    public int getType() {
        return type;
    }

    public int getCerstatus() {
        return cerstatus;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getMyFansCount() {
        return myFansCount;
    }

    /**
     * myFansCount is the only mutable field, so a shown fan count can be adjusted in place without
     * refetching the whole page.
     */
    public void setMyFansCount(int myFansCount) {
        this.myFansCount = myFansCount;
    }

    public int getMyFollowCount() {
        return myFollowCount;
    }

    public int getInfoflowCount() {
        return infoflowCount;
    }

    public int getLbCount() {
        return lbCount;
    }

    public int getZhengshuCount() {
        return zhengshuCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getPdfCount() {
        return pdfCount;
    }

    public List<LiveVideoBean> getLbList() {
        return lbList;
    }
}
