/*
 * Serializable video model built by Gson from JSON whose keys match the field names. Aliased
 * getters share one backing field, so a value read through getCover equals getBackgroundUrl, and
 * the same holds for path, shareurl, userid, headimg and addTime. zantimes, iszan and isAttention
 * have setters, so like and follow state can change locally while the rest is read-only.
 */
package com.obsalio.ysgd.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * 视频。两种接口共用：getBean 解析表单接口的 JSON，Gson 解析 ApiService 的返回，键名相同；
 * 同一字段有两套取值方法（如 getCover/getBackgroundUrl）
 */
public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String cover;
    private String path;
    private String shareurl;
    private String userid;
    private String headimg;
    private String nickname;
    private String addTime;
    private int isFriend;
    /**
     * Separate from chkstate, so do not compare it with the STATUS_ constants.
     */
    private int status;
    private int chkstate;
    private String rejectReason;
    /**
     * Backing field for getLikeNum and setLikeNum, so the JSON key is zantimes, not likeNum.
     */
    private int zantimes;
    private int iszan;
    private int isAttention;
    /**
     * 审核状态 chkstate
     */
    public static final int STATUS_REVIEW = 0;
    public static final int STATUS_APPLY = 1;
    public static final int STATUS_UNREVIEW = 2;

    /**
     * 按 JSON 的键名（与字段同名）解析
     */
    public static VideoBean getBean(JSONObject json) {
        // Keys without a field are ignored and absent ones stay null or 0. A null argument throws
        // NullPointerException.
        return new Gson().fromJson(json.toString(), VideoBean.class);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBackgroundUrl() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public String getVideoUrl() {
        return path;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShareUrl() {
        return shareurl;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserId() {
        return userid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getHeadView() {
        return headimg;
    }

    /**
     * The only getter for nickname; there is no getNickname.
     */
    public String getUserName() {
        return nickname;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDate() {
        return addTime;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getStatus() {
        return status;
    }

    public int getChkstate() {
        return chkstate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getLikeNum() {
        return zantimes;
    }

    /**
     * Change the count together with setIszan so the number and the liked flag agree, e.g. 5 with
     * iszan 0 becoming 6 with the flag set.
     */
    public void setLikeNum(int zantimes) {
        this.zantimes = zantimes;
    }

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Changes only this copy; other VideoBean instances of the same video keep their old value.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
