/*
 * Holds one honor tag's id and name parsed from JSON, plus a local enabled flag that the JSON does
 * not supply.
 */
package com.obsalio.ysgd.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HonorTagBean implements Serializable {

    private int id;
    private String tagName;
    /**
     * Not read by getinstance, so every parsed tag starts as false until setEnable runs.
     */
    private boolean isEnable;
    
    public static HonorTagBean getinstance(JSONObject json) {
		HonorTagBean item = new HonorTagBean();
		item.setId(json.optInt("id"));
		item.setTagName(json.optString("tagName"));

		return item;
	}
	public int getId() {
		return id;
	}

	public String getTagName() {
		return tagName;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
