/*
 * One combined search hit: title, cover, an iscontrol int and a numeric sourceid, all read-only.
 */
package com.obsalio.ysgd.bean;

/**
 * 综合搜索的一条结果；sourceid 为直播或证书的 id
 */
public class SearchAllSubBean {
    private String title;
    private String cover;
    private int iscontrol;
    private int sourceid;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getIscontrol() {
        return iscontrol;
    }

    public int getSourceid() {
        return sourceid;
    }
}
