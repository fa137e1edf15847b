/*
 * Certificate item with its image and title, the owner's id, nickname, avatar and friend flag, and
 * an int status; every field is read-only.
 */
package com.obsalio.ysgd.bean;

/**
 * 荣誉证书
 */
public class HonorBean {
    /**
     * Numeric id, unlike userId, which is a String.
     */
    private int id;
    private String img;
    private String title;
    private String headImg;
    private String nickname;
    private int isFriend;
    private int status;
    private String userId;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}
