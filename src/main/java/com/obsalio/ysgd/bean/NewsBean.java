/*
 * Represents one news or feed item. getBean fills the first group of fields from a JSON object and
 * builds a display string of like and comment counts. The second group is filled by key name
 * through Gson and mostly only read back through getters. The two groups share no storage: getBean
 * writes addtime into date and cover into imgStr, so the separate addtime and cover fields are
 * left to the Gson path.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsBean implements Serializable {
	private int id;
	private String title;
	private String date;
	private String imgStr;
	private String comment;
	private String shareUrl;
	/**
	 * getBean builds the comment text from zanNum and commentTimes. iszan holds the raw integer
	 * the JSON gives.
	 */
	private int zanNum, commentTimes, iszan;

	/** 信息流（动态）条目类型，与扫码结果的类型编号一致 */
	public static final int TYPE_NEWS = 0, TYPE_LIVE = 1, TYPE_ZHENGSHU = 2, TYPE_PDF = 3, TYPE_VIDEO = 4;
	// 信息流接口（Gson）按 JSON 键名填充的字段
	private int type, sourceid, zantimes, isFriend, iscontrol;
	private String addtime, nickname, headimg, userId, cover;

	public static NewsBean getBean(JSONObject json) {
		NewsBean bean = new NewsBean();
		bean.setDate(json.optString("addtime"));
		bean.setId(json.optInt("id"));
		bean.setImgStr(json.optString("cover"));
		bean.setTitle(json.optString("title"));
		bean.setShareUrl(json.optString("shareurl"));
		bean.setZanNum(json.optInt("zantimes"));
		bean.setIszan(json.optInt("iszan"));
		bean.setZanNum(json.optInt("zantimes"));
		bean.setCommentTimes(json.optInt("commenttimes"));
		// Must come after the count setters above, because it reads the fields directly. For
		// zantimes 5 and commenttimes 2 the result is 赞5·评论2; if both keys are missing it is
		// 赞0·评论0.
		bean.setComment("赞" + bean.zanNum + "·评论" + bean.commentTimes);
		bean.setContent(json.optString("content"));
		return bean;
	}

	/**
	 * Declared after getBean, but as an instance field it is still assigned by setContent there
	 * like the others.
	 */
	private String content;

	public String getComment() {
		return comment;
	}

	public int getCommentTimes() {
		return commentTimes;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public String getImgStr() {
		return imgStr;
	}

	public int getIszan() {
		return iszan;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getZanNum() {
		return zanNum;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentTimes(int commentTimes) {
		this.commentTimes = commentTimes;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setZanNum(int zanNum) {
		this.zanNum = zanNum;
	}

	public int getType() {
		return type;
	}

	public int getSourceid() {
		return sourceid;
	}

	public int getZantimes() {
		return zantimes;
	}

	public void setZantimes(int zantimes) {
		this.zantimes = zantimes;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public int getIscontrol() {
		return iscontrol;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getUserId() {
		return userId;
	}

	public String getCover() {
		return cover;
	}

}
