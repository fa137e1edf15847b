/*
 * Serializable record for one synced notice, filled field by field by SyncNoticeMsgPack.readFrom
 * and saved through Dbmanger by SyncNoticeMsgPackHandler. Alongside its own accessors it has alias
 * accessors: getKeyType returns conversationType, and getTitle/setTitle and getData1/setData1 read
 * and write conversationName and unreadFlag. Both names therefore touch the same state. The
 * constants supply the fixed conversation id strings and the notice and content type codes that
 * other classes compare against.
 */
package com.obsalio.ysgd.socket.pack;

import java.io.Serializable;

public class SyncNoticeMsgBody implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Conversation id that SyncNoticeMsgPack assigns when conversationType is 2.
	 */
	public static final String CONVERSATION_ID_TYPE_2 = "20000";
	/**
	 * Conversation id that SyncNoticeMsgPack assigns when conversationType is 3.
	 */
	public static final String CONVERSATION_ID_TYPE_3 = "20001";
	
	public static final int NOTICE_TYPE_1 = 1;// 新朋友
	public static final int NOTICE_TYPE_2 = 2;// 同意加为好友
	public static final int NOTICE_TYPE_3 = 3;// 收到评论
	
	/**
	 * Content type codes; SyncNoticeMsgPack compares a body's noticeType with CONTENT_TYPE_6 to
	 * decide whether to set the communication unread mark.
	 */
	public static final int CONTENT_TYPE_1 = 1;// 新朋友
	public static final int CONTENT_TYPE_2 = 2;// 已经成为好友，可以开始聊天喽
	public static final int CONTENT_TYPE_3 = 3;// xxx赞了你发布的天天说.
	public static final int CONTENT_TYPE_4 = 4;// xxx评论了你发布的天天说:yyy.
    public static final int CONTENT_TYPE_5 = 5;// xxx赞了你发布的美好分享
    public static final int CONTENT_TYPE_6 = 6;// xxx评论了你发布的美好分享:yyy
	public static final int CONTENT_TYPE_7 = 7;// xxx评论了你:yyy
	public static final int CONTENT_TYPE_8 = 8;// xxx回复了你的评论:yyy
	public static final int CONTENT_TYPE_9 = 9;// xxx赞了你的评论
	public static final int CONTENT_TYPE_10 = 10;// xxx回复了你的点评：yyy
	public static final int CONTENT_TYPE_11 = 11;// xxx评论了你发布的天天说:yyy

	/**
	 * Neither readFrom nor the long constructor fills this field; only setId changes it from 0.
	 */
	private int id;
	/**
	 * Server message id; SyncNoticeMsgPackHandler records it through saveConversionTime for
	 * conversation type 3.
	 */
	private long  msgId;
	private String conversationId;// 会话id
	private String sendId;// 发送方ID
	private String sendName;// 发送方姓名
	public String getConversationName() {
		return conversationName;
	}

	public void setConversationType(int conversationType) {
		this.conversationType = conversationType;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setConversationName(String conversationName) {
		this.conversationName = conversationName;
	}

	public int getConversationType() {
		return conversationType;
	}

	public void setUnreadFlag(int unreadFlag) {
		this.unreadFlag = unreadFlag;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	private String conversationName;
	/**
	 * getKeyType also returns this value.
	 */
	private int conversationType;// 2 or 3
	/**
	 * The same state as data1, through getData1 and setData1.
	 */
	private int unreadFlag;// 是否未读
	
	public int getUnreadFlag() {
		return unreadFlag;
	}
	
	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	// 1、2通知消息，3天天说赞通知，4天天说评论通知，5分享说赞通知，6分享说评论通知，7评论消息，
	//         8评论回复，9评论点赞，10点评回复
	private int noticeType;
	private String msgContent;// 消息内容.

	/**
	 * The output lists most fields but leaves out conversationName, conversationType, unreadFlag
	 * and receiverId.
	 */
	@Override
	public String toString() {
		return "SyncNoticeMsgBody [id=" + id + ", msgId=" + msgId
				+ ", conversationId=" + conversationId + ", sendId=" + sendId
				+ ", sendName=" + sendName + ", sendTime=" + sendTime
				+ ", noticeType=" + noticeType + ", msgContent=" + msgContent
				+ ", imageUrl=" + imageUrl + ", replyUserId=" + replyUserId
				+ ", replyUserName=" + replyUserName + ", replyContent="
				+ replyContent + ", readStatus=" + readStatus + ", dataId="
				+ dataId + "]";
	}

	/**
	 * SyncNoticeMsgPack reads this from the wire.
	 */
	private String receiverId;// 接收方ID
	private String sendTime;// 发送时间
	private String imageUrl;// 评论图片链接.
	private String replyUserId;// 回复用户ID
	private String replyUserName;
	private String replyContent;// 回复内容
	/**
	 * Only the value 1 counts as read in isRead. The default 0, or any other value, counts as
	 * unread.
	 */
	private int readStatus;
	private String dataId;// 业务ID
	
	/**
	 * Leaves every field at its default, 0 or null. SyncNoticeMsgPack uses this constructor and
	 * then fills the fields through the setters.
	 */
	public SyncNoticeMsgBody(){}
	
	/**
	 * Fills 13 fields. id, conversationName, conversationType, unreadFlag and receiverId stay at
	 * their defaults.
	 */
	public SyncNoticeMsgBody(long msgId, String conversationId, String sendId,
			String sendName, String sendTime, int noticeType,
			String msgContent, String imageUrl, String replyUserId,
			String replyUserName, String replyContent, int readStatus,
			String dataId) {
		super();
		this.msgId = msgId;
		this.conversationId = conversationId;
		this.sendId = sendId;
		this.sendName = sendName;
		this.sendTime = sendTime;
		this.noticeType = noticeType;
		this.msgContent = msgContent;
		this.imageUrl = imageUrl;
		this.replyUserId = replyUserId;
		this.replyUserName = replyUserName;
		this.replyContent = replyContent;
		this.readStatus = readStatus;
		this.dataId = dataId;
	}

	public String getSendId() {
		return sendId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getSendName() {
		return sendName;
	}
	
	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}
	public String getSendTime() {
		return sendTime;
	}
	
	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}


	public int getNoticeType() {
		return noticeType;
	}

	
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getMsgContent() {
		return msgContent;
	}

	
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public String getReplyContent() {
		return replyContent;
	}


	/**
	 * True only when readStatus is exactly 1; for example, a value of 2 returns false.
	 */
	public boolean isRead() {
		return this.readStatus==1;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public String getDataId() {
		return dataId;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * 存库时的 keyType 即会话类型（2 或 3）
	 */
	public int getKeyType() {
		return conversationType;
	}

	/**
	 * 存库时的 title、data1 即会话名称与未读标记
	 */
	public String getTitle() {
		return conversationName;
	}

	/**
	 * Writes conversationName, so this setter and setConversationName overwrite each other.
	 */
	public void setTitle(String title) {
		this.conversationName = title;
	}

	public int getData1() {
		return unreadFlag;
	}

	/**
	 * Writes unreadFlag, so this setter and setUnreadFlag overwrite each other.
	 */
	public void setData1(int data1) {
		this.unreadFlag = data1;
	}
}
