/*
 * Holds one honor template record parsed from a JSON object, plus fields such as the story text,
 * tag list and edit time that the parser leaves unset and callers fill through setters.
 * getInstance copies each JSON key into its matching field. The getters and setters give plain
 * field access with no validation or copying. The class is Serializable, so a populated instance
 * can be serialized whole.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class HonorTemplateBean implements Serializable {
	/**
	 * The TYPE_ prefix holds numeric codes 1 to 4. getInstance stores whatever integer the JSON
	 * holds without comparing it to these codes.
	 */
	public static final int TYPE_CLASSIC = 1;
	public static final int TYPE_fresh = 2;
	public static final int TYPE_MODERN = 3;
	public static final int TYPE_CLASSICAL = 4;
	/**
	 * Orientation codes 1 and 2. As with the TYPE_ codes, parsed values are not checked against
	 * them.
	 */
	public static final int MODEL_HORIZONTAL = 1;
	public static final int MODEL_VERTICAL = 2;
	/**
	 * Stays 0 after getInstance, because the JSON key id is written to templateId instead. This
	 * field is only set through setId.
	 */
	private int id;
	private String modelImg;
	private String showImg;
	private String modelDetail;
	private int modelType;
	private int modelStyle;
	private int templateId;
	private String templateName;
	private String titlePosition;

	private String contentPosition;
	private int isDel;
	private byte[] imageDatas;
	private String honorStory;
	/**
	 * Keeps the raw value of the JSON key tagIds as one string. mTagBean is a separate list that
	 * getInstance never fills; it only changes through setmTagBean.
	 */
	private String tagStr;
	private ArrayList<HonorTagBean> mTagBean;
	private String editTime;
	private String addTime;
	private String modelDefaultTitle;
	private String modelDefaultcontent;
	private String timePosition;
	private String unitPosition;
	
	private int sortIndex;

	/**
	 * Builds a bean from a JSON object through optInt and optString, so a missing key gives 0 for
	 * int fields and an empty string for String fields rather than an exception. The object itself
	 * must be non-null. Several keys differ from field names: id goes to templateId, name to
	 * templateName, tagIds to tagStr, model_title and model_content to the default title and
	 * content, addtime to addTime, and sort to sortIndex. editTime, honorStory, mTagBean and id
	 * are left unset.
	 */
	public static HonorTemplateBean getInstance(JSONObject object) {
		HonorTemplateBean bean = new HonorTemplateBean();
		bean.setTemplateId(object.optInt("id"));
		bean.setTemplateName(object.optString("name"));
		bean.setModelImg(object.optString("modelImg"));
		bean.setShowImg(object.optString("showImg"));
		bean.setTitlePosition(object.optString("titlePosition"));
		bean.setContentPosition(object.optString("contentPosition"));
		bean.setModelDetail(object.optString("modelDetail"));
		bean.setModelType(object.optInt("modelType"));
		bean.setModelStyle(object.optInt("modelStyle"));
		bean.setIsDel(object.optInt("isDel"));
		bean.setTagStr(object.optString("tagIds"));
		bean.setModelDefaultTitle(object.optString("model_title"));
		bean.setModelDefaultcontent(object.optString("model_content"));
		bean.setTimePosition(object.optString("timePosition"));
		bean.setUnitPosition(object.optString("unitPosition"));
		bean.setAddTime(object.optString("addtime"));
		bean.setSortIndex(object.optInt("sort"));
		return bean;
	}
	
	public String getAddTime() {
		return addTime;
	}

	public String getContentPosition() {
		return contentPosition;
	}

	public String getEditTime() {
		return editTime;
	}

	public String getHonorStory() {
		return honorStory;
	}

	public int getId() {
		return id;
	}

	public int getIsDel() {
		return isDel;
	}

	public String getModelDefaultTitle() {
		return modelDefaultTitle;
	}

	public String getModelDefaultcontent() {
		return modelDefaultcontent;
	}

	public String getModelDetail() {
		return modelDetail;
	}

	public String getModelImg() {
		return modelImg;
	}

	public int getModelStyle() {
		return modelStyle;
	}

	public int getModelType() {
		return modelType;
	}

	public String getShowImg() {
		return showImg;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public String getTagStr() {
		return tagStr;
	}

	public int getTemplateId() {
		return templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getTimePosition() {
		return timePosition;
	}

	public String getTitlePosition() {
		return titlePosition;
	}

	public String getUnitPosition() {
		return unitPosition;
	}

	public ArrayList<HonorTagBean> getmTagBean() {
		return mTagBean;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContentPosition(String contentPosition) {
		this.contentPosition = contentPosition;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public void setHonorStory(String honorStory) {
		this.honorStory = honorStory;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}

	public void setModelDefaultTitle(String modelDefaultTitle) {
		this.modelDefaultTitle = modelDefaultTitle;
	}

	public void setModelDefaultcontent(String modelDefaultcontent) {
		this.modelDefaultcontent = modelDefaultcontent;
	}

	public void setModelDetail(String modelDetail) {
		this.modelDetail = modelDetail;
	}

	public void setModelImg(String modelImg) {
		this.modelImg = modelImg;
	}

	public void setModelStyle(int modelStyle) {
		this.modelStyle = modelStyle;
	}

	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	public void setShowImg(String showImg) {
		this.showImg = showImg;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public void setTagStr(String tagStr) {
		this.tagStr = tagStr;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setTimePosition(String timePosition) {
		this.timePosition = timePosition;
	}

	public void setTitlePosition(String titlePosition) {
		this.titlePosition = titlePosition;
	}

	public void setUnitPosition(String unitPosition) {
		this.unitPosition = unitPosition;
	}

	public void setmTagBean(ArrayList<HonorTagBean> mTagBean) {
		this.mTagBean = mTagBean;
	}

}
