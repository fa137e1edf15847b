/*
 * Holds one ticket price option parsed from JSON: id, name, price text, count, description, a
 * derived maxNumber and add time. getBean fills these fields, and plain getters and setters expose
 * them.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class TicketBean implements Serializable {
	private int id;
	private String price;
	private int num;
	private String describe;
	private int maxNumber;
	private String addTime;
	/**
	 * getBean does not read this field. It is only set through setActivitieId and otherwise stays
	 * 0.
	 */
	private int activitieId;
	private String ticketName;

	public static TicketBean getBean(JSONObject json) {
		TicketBean bean = new TicketBean();
		// The JSON key read here is priceId, not id.
		bean.setId(json.optInt("priceId"));
		bean.setAddTime(json.optString("addtime"));
		bean.setNum(json.optInt("num"));
		bean.setDescribe(json.optString("describe"));
		// Depends on num being set first, because it subtracts getNum from peoplenumber:
		// peoplenumber 100 and num 30 give 70. A missing peoplenumber counts as 0, so the result
		// is negative whenever num is positive.
		bean.setMaxNumber(json.optInt("peoplenumber") - bean.getNum());
		bean.setTicketName(json.optString("name"));
		bean.setPrice(json.optString("price"));
		return bean;
	}

	public int getActivitieId() {
		return activitieId;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getDescribe() {
		return describe;
	}

	public int getId() {
		return id;
	}

	public int getMaxNumber() {
		return maxNumber;
	}

	public int getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setActivitieId(int activitieId) {
		this.activitieId = activitieId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaxNumber(int maxNumber) {
		this.maxNumber = maxNumber;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

}
