/*
 * Holds a sponsor's id, name, avatar, memo, phone and grade name. getInstance copies them from a
 * JSON object, and plain getters and setters expose them.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SponsorBean implements Serializable {
	private int id;
	private String sponsorname;
	private String headimg;
	private String memo;
	private String phone;
	private String gradeName;

	/**
	 * Each field reads the JSON key of the same name. A missing key becomes an empty string, or 0
	 * for id, instead of an exception. json must be non-null.
	 */
	public static SponsorBean getInstance(JSONObject json) {
		SponsorBean object = new SponsorBean();
		object.setHeadimg(json.optString("headimg"));
		object.setMemo(json.optString("memo"));
		object.setPhone(json.optString("phone"));
		object.setSponsorname(json.optString("sponsorname"));
		object.setId(json.optInt("id"));
		object.setGradeName(json.optString("gradeName"));
		return object;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getHeadimg() {
		return headimg;
	}

	public int getId() {
		return id;
	}

	public String getMemo() {
		return memo;
	}

	public String getPhone() {
		return phone;
	}

	public String getSponsorname() {
		return sponsorname;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSponsorname(String sponsorname) {
		this.sponsorname = sponsorname;
	}

}
