/*
 * Builds an attention entry from one JSON object in getInstance, which copies five keys into
 * fields that the plain getters and setters then read and write.
 */
package com.obsalio.ysgd.bean;

import org.json.JSONObject;

public class AttentionBean {
	
	private int id;
	private String userId;
	private String userName;
	private String headImgUrl;
	private int isFriend;
	
	/**
	 * Field names differ from JSON keys: userName comes from "nickname" and headImgUrl from
	 * "headimg". Absent int keys give 0 and absent string keys give empty text.
	 */
	public static AttentionBean getInstance(JSONObject json){
		AttentionBean bean = new AttentionBean();
		bean.setId(json.optInt("id"));
		bean.setUserId(json.optString("userId"));
		bean.setUserName(json.optString("nickname"));
		bean.setHeadImgUrl(json.optString("headimg"));
		bean.setIsFriend(json.optInt("isFriend"));
		
		return bean;
	}
	
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public int getId() {
		return id;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
