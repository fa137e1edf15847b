/*
 * A user entry in a follow or fan list, read-only: id, nickname, avatar image and an isFriend flag
 * stored as an int.
 */
package com.obsalio.ysgd.bean;

/**
 * 关注 / 粉丝列表中的用户
 */
public class AttentBean {
    private String userid;
    private String nickname;
    private String headimg;
    private int isFriend;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getIsFriend() {
        return isFriend;
    }
}
