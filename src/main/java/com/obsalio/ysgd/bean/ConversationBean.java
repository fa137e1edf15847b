/*
 * Holds one row of a conversation list: the last message's text, sender, time and unread count.
 * Two constructors derive a row from an incoming SyncMsgBean or a SyncNoticeMsgBody, and each
 * resets drafts to empty text. The getters for content, sendName and sendTime substitute empty
 * text for null, so callers never receive null from them.
 */
package com.obsalio.ysgd.bean;

import android.text.TextUtils;

import com.obsalio.ysgd.socket.pack.SyncNoticeMsgBody;

import java.io.Serializable;

public class ConversationBean implements Serializable {

	private int id;
	private int conversineType;
	private String conversationId;
	private String conversationHeadImg;
	private String conversationName;
	private String sendTime;
	private String sendName;
	private String content;
	private String drafts;
	private int unreadCount;
	private String data1;
	private String data2;
	private String data3;
	/**
	 * Copied from the SyncMsgBean in the first constructor; the notice constructor sets it to 0.
	 */
	private long currMillis;
	private int sendStatus;

	private static final long serialVersionUID = 1L;

	public ConversationBean() {

	}

	/**
	 * sendName is filled from the conversation name rather than from a separate sender field.
	 * content depends on the message type: text and group messages keep their text, and image and
	 * sound messages become fixed bracketed labels. Any other type leaves content null, which
	 * getContent reports as empty text.
	 */
	public ConversationBean(SyncMsgBean bean) {
		conversineType = bean.getConversineType();
		conversationId = bean.getConversationId();
		conversationHeadImg = bean.getConversationHeadImg();
		conversationName = bean.getConversationName();
		sendTime = bean.getSendTime();
		sendName = bean.getConversationName();
		drafts = "";
		currMillis = bean.getCurrMillis();

		switch (bean.getMsgType()) {
		case SyncMsgBean.MSG_TYPE_TEXT:
		case SyncMsgBean.MSG_TYPE_GROUP:
			content = bean.getText();
			break;
		case SyncMsgBean.MSG_TYPE_IMAGE:
			content = "[图片]";
			break;
		case SyncMsgBean.MSG_TYPE_SOUND:
			content = "[语音]";
			break;
		}
	}

	/**
	 * Fills only the conversation id, send time, sender name and content. conversineType stays 0,
	 * the head image and name stay null, and currMillis is forced to 0.
	 */
	public ConversationBean(SyncNoticeMsgBody bean) {
		conversationId = bean.getConversationId();
		sendTime = bean.getSendTime();
		sendName = bean.getSendName();
		drafts = "";
		currMillis = 0;

		// Starts from the message content. For example, content "hi" with reply "ok" ends as "ok",
		// while an empty reply leaves "hi".
		String temp = bean.getMsgContent();
		if (!TextUtils.isEmpty(bean.getSendName())) {
			temp = bean.getMsgContent();
		}

		// a non-empty reply takes precedence over the message content
		String str = bean.getReplyContent();
		if (!TextUtils.isEmpty(str)) {
			temp = str;
		}

		content = temp;
	}

	/**
	 * Never returns null; a null content, such as one left by an unmatched message type, reads as
	 * empty text.
	 */
	public String getContent() {
		return content == null ? "" : content;
	}

	public String getConversationHeadImg() {
		return conversationHeadImg;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getConversationName() {
		return conversationName;
	}

	public int getConversineType() {
		return conversineType;
	}

	public long getCurrMillis() {
		return currMillis;
	}

	public String getData1() {
		return data1;
	}

	public String getData2() {
		return data2;
	}

	public String getData3() {
		return data3;
	}

	public String getDrafts() {
		return drafts;
	}

	public int getId() {
		return id;
	}

	public String getSendName() {
		return sendName == null ? "" : sendName;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public String getSendTime() {
		return sendTime == null ? "" : sendTime;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setConversationHeadImg(String conversationHeadImg) {
		this.conversationHeadImg = conversationHeadImg;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setConversationName(String conversationName) {
		this.conversationName = conversationName;
	}

	public void setConversineType(int conversineType) {
		this.conversineType = conversineType;
	}

	public void setCurrMillis(long currMillis) {
		this.currMillis = currMillis;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}

	public void setData3(String data3) {
		this.data3 = data3;
	}

	public void setDrafts(String drafts) {
		this.drafts = drafts;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

}
