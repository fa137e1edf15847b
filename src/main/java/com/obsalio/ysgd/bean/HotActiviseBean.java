/*
 * Holds one promotional entry parsed from JSON: an image URL, a target URL, a forward type code
 * and an activity id. createBean fills these fields, and plain getters read them back.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HotActiviseBean implements Serializable {
	private int id;
	private String mPicUrl;
	private String mUrl;
	private int forwardType;
	private int activeId;

	/**
	 * Maps titleimg to mPicUrl and toUrl to mUrl; the other keys match field names. A missing key
	 * gives 0 or an empty string through optInt and optString, and json must be non-null.
	 */
	public static HotActiviseBean createBean(JSONObject json) {
		HotActiviseBean hotActivise = new HotActiviseBean();
		hotActivise.setId(json.optInt("id"));
		hotActivise.setmPicUrl(json.optString("titleimg"));
		hotActivise.setmUrl(json.optString("toUrl"));
		hotActivise.setForwardType(json.optInt("forwardType"));
		hotActivise.setActiveId(json.optInt("activeId"));
		return hotActivise;
	}

	public int getActiveId() {
		return activeId;
	}

	public int getForwardType() {
		return forwardType;
	}

	public int getId() {
		return id;
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setActiveId(int activeId) {
		this.activeId = activeId;
	}

	public void setForwardType(int forwardType) {
		this.forwardType = forwardType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

}
