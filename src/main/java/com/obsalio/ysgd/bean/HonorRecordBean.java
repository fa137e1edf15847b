/*
 * Holds one honor record parsed from a JSON object by getInstance, which copies twenty distinct
 * keys into twenty-one fields. The getters and setters then read and write those fields directly.
 * The STATUS_ constants name the values 0, 1 and 2. userHonorDate is the one field that
 * getInstance never fills.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 荣誉的实体类
 * 
 */
public class HonorRecordBean implements Serializable {

	private String headimg;
	private String content;
	private String addtime;
	private int id;
	private String imagekey;
	private int iszan;
	private int modtype;
	private String nickname;
	private int recordtimes;
	private int sharetimes;
	private String title;
	private String userid;
	private int zantimes;

	private int zsType;
	private String zsTypeName;
	private String intervalTime;
	private int hsId;
	private String honorStory;

	private int isAttention;
	/**
	 * getInstance never sets this field, so it stays null until setUserHonorDate is called.
	 */
	private String userHonorDate;
	private int checkstatus;
	private String chkmemo;

	/**
	 * Declared static but not final, so any code can reassign these three values at run time.
	 */
	public static int STATUS_REVIEW = 0;
	public static int STATUS_APPLY = 1;
	public static int STATUS_UNREVIEW = 2;

	/**
	 * Most fields match their JSON keys, but honorStory comes from "shortstory", isAttention from
	 * "isfriend" and checkstatus from "chkstate". Missing ints become 0 and missing strings become
	 * empty text, so a record with no "chkstate" key reads as checkstatus 0. A null json throws
	 * NullPointerException.
	 */
	public static HonorRecordBean getInstance(JSONObject json) {
		HonorRecordBean honorRecordBean = new HonorRecordBean();
		honorRecordBean.setHeadimg(json.optString("headimg"));
		honorRecordBean.setContent(json.optString("content"));
		honorRecordBean.setAddtime(json.optString("addtime"));
		honorRecordBean.setId(json.optInt("id"));
		honorRecordBean.setImagekey(json.optString("imagekey"));
		honorRecordBean.setIszan(json.optInt("iszan"));
		honorRecordBean.setModtype(json.optInt("modtype"));
		honorRecordBean.setNickname(json.optString("nickname"));
		honorRecordBean.setRecordtimes(json.optInt("recordtimes"));
		honorRecordBean.setSharetimes(json.optInt("sharetimes"));
		honorRecordBean.setTitle(json.optString("title"));
		honorRecordBean.setUserid(json.optString("userid"));
		honorRecordBean.setZantimes(json.optInt("zantimes"));
		honorRecordBean.setZsType(json.optInt("zsType"));
		// Reads the same "zsType" key as the line above, but as text, so {"zsType":3} yields
		// zsType 3 and zsTypeName "3".
		honorRecordBean.setZsTypeName(json.optString("zsType"));

		honorRecordBean.setHonorStory(json.optString("shortstory"));
		honorRecordBean.setHsId(json.optInt("hsId"));
		honorRecordBean.setIntervalTime(json.optString("intervalTime"));
		honorRecordBean.setIsAttention(json.optInt("isfriend"));

		honorRecordBean.setCheckstatus(json.optInt("chkstate"));
		honorRecordBean.setChkmemo(json.optString("chkmemo"));
		return honorRecordBean;

	}

	public String getAddtime() {
		return addtime;
	}

	public int getCheckstatus() {
		return checkstatus;
	}

	public String getChkmemo() {
		return chkmemo;
	}

	public String getContent() {
		return content;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getHonorStory() {
		return honorStory;
	}

	public int getHsId() {
		return hsId;
	}

	public int getId() {
		return id;
	}

	public String getImagekey() {
		return imagekey;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public int getIszan() {
		return iszan;
	}

	public int getModtype() {
		return modtype;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRecordtimes() {
		return recordtimes;
	}

	public int getSharetimes() {
		return sharetimes;
	}

	public String getTitle() {
		return title;
	}

	public String getUserHonorDate() {
		return userHonorDate;
	}

	public String getUserid() {
		return userid;
	}

	public int getZantimes() {
		return zantimes;
	}

	public int getZsType() {
		return zsType;
	}

	public String getZsTypeName() {
		return zsTypeName;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setCheckstatus(int checkstatus) {
		this.checkstatus = checkstatus;
	}

	public void setChkmemo(String chkmemo) {
		this.chkmemo = chkmemo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setHonorStory(String honorStory) {
		this.honorStory = honorStory;
	}

	public void setHsId(int hsId) {
		this.hsId = hsId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImagekey(String imagekey) {
		this.imagekey = imagekey;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}

	public void setModtype(int modtype) {
		this.modtype = modtype;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRecordtimes(int recordtimes) {
		this.recordtimes = recordtimes;
	}

	public void setSharetimes(int sharetimes) {
		this.sharetimes = sharetimes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserHonorDate(String userHonorDate) {
		this.userHonorDate = userHonorDate;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setZantimes(int zantimes) {
		this.zantimes = zantimes;
	}

	public void setZsType(int zsType) {
		this.zsType = zsType;
	}

	public void setZsTypeName(String zsTypeName) {
		this.zsTypeName = zsTypeName;
	}
}
