/*
 * Mutable banner item: each of its three string fields has its own getter and setter, so callers
 * can fill or change it one field at a time.
 */
package com.obsalio.ysgd.bean;

/**
 * 轮播图：id 为活动 id（字符串）
 */
public class BannerBean {
    /**
     * Kept as a String, so any numeric use needs parsing first.
     */
    private String id;
    private String bannerImage;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
