/*
 * Plain serializable holder for one saved draft: a type field whose two named values are the TYPE_
 * constants, text and image fields, and flags tied to the honor street. It has no parsing or
 * logic, so every field starts as null, 0 or false and is filled only through its setter.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

public class DraftBean implements Serializable {
	
	/**
	 * Values for the type field; nothing here enforces that type holds one of them.
	 */
	public static final int TYPE_HONOR = 0;
	public static final int TYPE_SELFIE = 1;
	
	private int id;
	private int hsId;
	private int type;
	private String content;
	private String title;
	private String editTime;
	private String showImg;
	private String txtContent;
	private int templateId;
	/**
	 * Kept as a boolean, while isSendHonorStreet beside it is an int. The two have separate
	 * setters and are not kept in step.
	 */
	private boolean isShareHonorStreet;
	private int isSendHonorStreet;
	
	public String getContent() {
		return content;
	}
	public String getEditTime() {
		return editTime;
	}
	public int getHsId() {
		return hsId;
	}
	public int getId() {
		return id;
	}
    
	public int getIsSendHonorStreet() {
		return isSendHonorStreet;
	}
	
	
	public String getShowImg() {
		return showImg;
	}

	public int getTemplateId() {
		return templateId;
	}

	public String getTitle() {
		return title;
	}

	public String getTxtContent() {
		return txtContent;
	}
	public int getType() {
		return type;
	}

	public boolean isShareHonorStreet() {
		return isShareHonorStreet;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}
	public void setHsId(int hsId) {
		this.hsId = hsId;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIsSendHonorStreet(int isSendHonorStreet) {
		this.isSendHonorStreet = isSendHonorStreet;
	}
	
	public void setShareHonorStreet(boolean isShareHonorStreet) {
		this.isShareHonorStreet = isShareHonorStreet;
	}
	
	public void setShowImg(String showImg) {
		this.showImg = showImg;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTxtContent(String txtContent) {
		this.txtContent = txtContent;
	}
	public void setType(int type) {
		this.type = type;
	}

}
