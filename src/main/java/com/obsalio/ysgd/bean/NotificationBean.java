/*
 * Immutable title and content pair, both set once in the constructor and read through getters.
 */
package com.obsalio.ysgd.bean;

/**
 * 通知栏显示的标题与内容
 */
public class NotificationBean {
    private String title;
    private String content;

    public NotificationBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
