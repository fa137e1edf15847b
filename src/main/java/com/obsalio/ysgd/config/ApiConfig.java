/*
 * Static settings shared by the network layer: log and test-environment switches, the server base
 * addresses and a page size.
 */
package com.obsalio.ysgd.config;

/*
    这是项目的服务器 地址配置
 */

public class ApiConfig {

    public static final boolean openLog = false; // 是否打开日志
    public static final boolean openTestService = false;   //true启用测试环境

    public static final String BASE_URL_TEST = "http://203.0.113.9:21123/web/api/";//测试
    /**
     * This is read once when the class loads, and the ysgd.api system property overrides the
     * default address.
     */
    public static final String BASE_URL = System.getProperty("ysgd.api", "https://api.app.example/api/");//正式地址
    public static final int SHOW_ROW = 30;
}
