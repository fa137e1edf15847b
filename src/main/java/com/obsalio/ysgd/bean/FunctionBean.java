/*
 * Pairs a mipmap drawable resource id with a title for one function entry; getFunctionList
 * supplies the fixed set of entries.
 */
package com.obsalio.ysgd.bean;

import com.obsalio.ysgd.R;

import java.util.ArrayList;

public class FunctionBean {
	/**
	 * A resource id from R.mipmap, not the image itself.
	 */
	private int rId;
	private String mTitle;

	public FunctionBean(int rId, String title) {
		this.rId = rId;
		this.mTitle = title;
	}

	/**
	 * Builds a new ArrayList of nine entries on every call, in the order they are added here, so
	 * changes a caller makes to the returned list do not affect later calls.
	 */
	public static ArrayList<FunctionBean> getFunctionList() {
		ArrayList<FunctionBean> list = new ArrayList<FunctionBean>();
		list.add(new FunctionBean(R.mipmap.icon_honor_wall, "荣誉墙"));
		list.add(new FunctionBean(R.mipmap.icon_honor_management, "荣誉管理"));
		list.add(new FunctionBean(R.mipmap.icon_video_management, "视频管理"));
	    list.add(new FunctionBean(R.mipmap.icon_my_de_friends, "德友圈"));
		list.add(new FunctionBean(R.mipmap.icon_wonderful_activities, "精彩活动"));
		list.add(new FunctionBean(R.mipmap.icon_my_attention, "我的关注"));
			list.add(new FunctionBean(R.mipmap.icon_my_activities, "参与的活动"));
		list.add(new FunctionBean(R.mipmap.icon_authentication, "认证"));
		list.add(new FunctionBean(R.mipmap.icon_my_purse, "我的钱包"));

		return list;
	}

	public String getmTitle() {
		return mTitle;
	}

	public int getrId() {
		return rId;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}
}
