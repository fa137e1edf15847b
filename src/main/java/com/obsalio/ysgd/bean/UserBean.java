/*
 * Logged-in user and profile model, built from server JSON by createUserBean. Most fields have
 * setters, so the held user can be updated one field at a time. myFansNum, shareurl, status,
 * entCerState and wallImages have getters only, so their values come from parsing alone. Because
 * Gson binds by field name, renaming any field silently breaks parsing of that key.
 */
package com.obsalio.ysgd.bean;

import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * 登录用户及用户资料；字段名即服务器返回的 JSON 键名
 */
public class UserBean {
    private String userid;
    /**
     * Replaceable through setSessionId without reparsing the whole user.
     */
    private String sessionId;
    private String nickname;
    private String headimg;
    private String mobile;
    private String mail;
    /**
     * city and cityName have independent setters, so update both together or they can disagree.
     */
    private String city;
    private String cityName;
    private int type;
    private String realName;
    /**
     * The capital ID means the JSON key must be personID in exactly this case.
     */
    private String personID;
    private String userAccount;
    private String birthday;
    /**
     * Kept as a String, not a number, so arithmetic on it needs parsing first.
     */
    private String score;
    private String twoCode;
    private String identitycode;
    private String identityname;
    private int isFriend;
    /**
     * myFollowNum has a setter and myFansNum does not, so only the follow count can be changed in
     * place.
     */
    private int myFollowNum;
    private int myFansNum;
    private int sex;
    private String shareurl;
    private int status;
    private int entCerState;
    /**
     * A single String, not a list of images.
     */
    private String wallImages;

    /**
     * 按 JSON 的键名（与字段同名）解析
     */
    public static UserBean createUserBean(JSONObject json) {
        // Converts through the JSON text, so keys must match field names exactly. Keys without a
        // field are ignored, while absent keys leave null for strings and 0 for ints. A null
        // argument throws NullPointerException, and a value of the wrong type, such as text in
        // type, makes Gson throw.
        return new Gson().fromJson(json.toString(), UserBean.class);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTwoCode() {
        return twoCode;
    }

    public void setTwoCode(String twoCode) {
        this.twoCode = twoCode;
    }

    public String getIdentitycode() {
        return identitycode;
    }

    public void setIdentitycode(String identitycode) {
        this.identitycode = identitycode;
    }

    public String getIdentityname() {
        return identityname;
    }

    public void setIdentityname(String identityname) {
        this.identityname = identityname;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getMyFollowNum() {
        return myFollowNum;
    }

    public void setMyFollowNum(int myFollowNum) {
        this.myFollowNum = myFollowNum;
    }

    /**
     * No matching setter, so this count changes only when a new UserBean is parsed.
     */
    public int getMyFansNum() {
        return myFansNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getStatus() {
        return status;
    }

    public int getEntCerState() {
        return entCerState;
    }

    public String getWallImages() {
        return wallImages;
    }
}
