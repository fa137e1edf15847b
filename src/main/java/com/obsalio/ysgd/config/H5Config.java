/*
 * Holds the H5 page URL templates and a helper that adds session query parameters. Most templates
 * end in '?' so appendSessionId can add its parameters directly. shareDetailUrl instead holds a %s
 * for the data id, which the caller must fill in.
 */
package com.obsalio.ysgd.config;

import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.parentView.MyApplication;

public class H5Config {

    /**
     * 移动终端类型，Android:3
     */
    public static int mobileType = 3;

    /*------------------------------荣誉墙动态详情------------------------------*/
    public static String honorTitleDetailUrl = String.format("%s/mobileweb/honor.dx/toHonorTitleDetail?", "https://h5.example/");
    /*------------------------------展示栏------------------------------*/
    public static String honorShowUrl = String.format("%s/mobileweb/honor.dx/toHonorShow?", "https://h5.example/");
    /*------------------------------活动和实训------------------------------*/
    public static String statHonorUrl = String.format("%s/mobileweb/honor.dx/toStatHonor?", "https://h5.example/");
    /*------------------------------课程介绍------------------------------*/
    public static String honorCourseUrl = String.format("%s/mobileweb/honor.dx/toHonorCours?", "https://h5.example/");

    /**
     * Same address as honorCourseUrl.
     */
    public static String honorCoursesUrl = String.format("%s/mobileweb/honor.dx/toHonorCours?", "https://h5.example/");

    /*------------------------------活动详情页------------------------------*/
    public static String activeDetailUrl = String.format("%s/mobileToPage.dx/toActiveDetail?", "https://h5.example/");

    /*------------------------------培训详情页------------------------------*/
    public static String dexinDetailUrl = String.format("%s/mobileToPage.dx/toDexinDetail?", "https://h5.example/");

/*------------------------------课程介绍详情------------------------------*/
    public static String honorDetailUrl = String.format("%s/mobileweb/honor.dx/toHonorDetail?", "https://h5.example/");


    /*------------------------------用户使用协议------------------------------*/
    public static String  userAgreementUrl = String.format("%s/mobileWeb/agreed/userAgreed.html?","https://h5.example/");
    /*------------------------------发起人发协议------------------------------*/
    public static String sponsorAgreementUrl = String.format("%s/mobileWeb/agreed/sponsorAgreed.html?","https://h5.example/");
    /*------------------------------荣誉协议------------------------------*/
    public static String honorAgreementUrl = String.format("%s/mobileWeb/agreed/honorAgreed.html?","https://h5.example/");
    /*------------------------------活动协议------------------------------*/
    public static String activityAgreementUrl = String.format("%s/mobileWeb/agreed/activityAgreed.html?","https://h5.example/");
/*------------------------------动态列表详情------------------------------*/
    /*分享的动态的详情*/
    public static String shareDetailUrl = "https://h5.example/mobileweb/honorStreet.dx/toShareDetail?dataId=%s";

    /**
     * Adds the login user's session id and mobileType to the URL; if no user is logged in, the
     * session id is empty. For example, a URL ending in "toHonorShow?" with session "abc" becomes
     * "...toHonorShow?sessionId=abc&mobiletype=3".
     */
    public static String appendSessionId(String url) {
        UserBean userBean=MyApplication.getInstance().getLoginUser();
        String sessionId=userBean != null?userBean.getSessionId():"";
        // The URL becomes part of the format pattern, so any '%' in it is read as a format
        // specifier; a template such as shareDetailUrl must be formatted before it is passed in.
        return String.format(url + "sessionId=%s&mobiletype=%s", sessionId,mobileType);
    }
}
