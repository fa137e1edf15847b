package com.obsalio.ysgd.bean;

/**
 * 新闻详情（getNewsDetial）
 */
public class InformationBean {
}
