/*
 * Live stream list item: id, cover and title are read-only, while select is the only mutable flag.
 */
package com.obsalio.ysgd.bean;

/**
 * 直播列表项；select 为界面上的选中状态
 */
public class LiveVideoBean {
    private int id;
    private String cover;
    private String title;
    /**
     * Starts false until setSelect changes it, so a fresh list shows nothing selected.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
