/*
 * Represents one contact built from a friend-list JSON object by JsonConversionBean. It is
 * Serializable, and it is Comparable on the initial field, so a list of contacts can be sorted by
 * initial. userType tells apart the kinds of contact named by the constants at the top.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ContactBean implements Serializable, Comparable {
	/**
	 * 1表示个人用户，2表示群用户
	 */
	public final static int USERTYPE_PERSONAL = 1;
	public final static int USERTYPE_GROUP = 2;
	/**
	 * A third user type alongside the two described above.
	 */
	public final static int USERTYPE_PHONE=3;

	private String userId;
	private String headImage;
	private String nickName;
	private String mobile;
	private String email;
	private String modifytime;
	private int status;
	private String identityname;
	private String initial;
	private String pinyin;

	private int isdel;
	private int userType;
	private int isDynamic;
	private String serverId;

	/**
	 * Only eight keys are read; nickName comes from "friendname" and userId from "userid". mobile,
	 * email, modifytime, status, pinyin and serverId stay null or 0 unless set later. optString
	 * returns empty text rather than null for a missing key, so beans built here always have a
	 * non-null initial for compareTo.
	 */
	public static ContactBean JsonConversionBean(JSONObject json) {
		ContactBean bean = new ContactBean();
		bean.setNickName(json.optString("friendname"));
		bean.setInitial(json.optString("initial"));
		bean.setHeadImage(json.optString("headimg"));
		bean.setIdentityname(json.optString("identityname"));
		bean.setUserId(json.optString("userid"));
		bean.setIsdel(json.optInt("isdel"));
		bean.setUserType(json.optInt("userType"));
		bean.setIsDynamic(json.optInt("isDynamic"));
		return bean;
		

	}

	/**
	 * Returns -1 for a null or non-ContactBean argument. Otherwise it returns String.compareTo on
	 * the two initials; for example, "A" against "C" gives -2, so A sorts first. If this bean's
	 * initial is null, the call throws NullPointerException.
	 */
	@Override
	public int compareTo(Object another) {
		int result = -1;
		if (another != null && another instanceof ContactBean) {
			ContactBean bean = (ContactBean) another;
			result = this.initial.compareTo(bean.getInitial());
		}
		return result;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getIdentityname() {
		return identityname;
	}

	public String getInitial() {
		return initial;
	}

	public int getIsDynamic() {
		return isDynamic;
	}

	public int getIsdel() {
		return isdel;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModifytime() {
		return modifytime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getServerId() {
		return serverId;
	}

	public int getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setIdentityname(String identityname) {
		this.identityname = identityname;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setIsDynamic(int isDynamic) {
		this.isDynamic = isDynamic;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
