/*
 * Decodes a chat message sync batch. The batch starts with a more-flag byte, a count int and a
 * conversation type int shared by all its messages. Then come count messages, each with a fixed
 * field order and a tail that depends on the message type. While reading, it works out each
 * message's conversation id, name and avatar, and marks messages sent by the logged-in user. It
 * also writes shared-preference state for each message. needsRefresh turns on when any incoming
 * message is not readable, and setMessages keeps count in step with a list supplied directly.
 */
package com.obsalio.ysgd.socket.protocol;

import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.InPackage;

import java.util.ArrayList;
import java.util.List;

public class SyncMsgPack implements InPackage{

	/**
	 * Only readFrom sets this, and only to true, so it reports whether any incoming message in the
	 * batch was not readable.
	 */
	private boolean needsRefresh = false;
	private static final long serialVersionUID = 1L;
	private int moreFlag;
	private int count;
	private int conversationType;
	private java.util.List<SyncMsgBean> messages;

	public SyncMsgPack() {
	}

	/**
	 * Private, so count changes only through readFrom or setMessages.
	 */
	private void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setMoreFlag(int moreFlag) {
		this.moreFlag = moreFlag;
	}

	@Override
	public void readFrom(ExtByteBuffer buff) {
		this.moreFlag = buff.getByte();
		this.count = buff.getInt();
		// Read once and applied to every message in the batch.
		this.conversationType = buff.getInt();
		this.messages = new ArrayList<SyncMsgBean>();
		// Every field must be consumed in exactly this order, including the int that is read and
		// discarded, or all later fields and messages shift.
		for (int i = 0; i < count; i++) {
			SyncMsgBean msgBody = new SyncMsgBean();
			//时间
			String sendTime = buff.getString();
			msgBody.setSendTime(sendTime);
			//发送方ID
			String senderId = buff.getString();
			//发送方名称			
			String senderName = buff.getString();
			//发送方头像地址
			String sendHeadImg = buff.getString();
			msgBody.setSendHeadImg(sendHeadImg);
			// 会话类型(1.单聊;2.群聊)
			msgBody.setConversineType(conversationType);
			//发送人ID
			msgBody.setSenderId(senderId);
			//会话ID
			String receiverId = buff.getString();
			msgBody.setReceiverId(receiverId);
			//会话名称
			String conversationName = buff.getString();
			//会话头像地址
			String conversationHeadImg = buff.getString();
			
			// For conversation type 1, the conversation is shown with the sender's name and
			// avatar. Any other type uses the conversation name and avatar read from the wire.
			if(conversationType==1){
				//	单聊
				msgBody.setConversationHeadImg(sendHeadImg);
				msgBody.setConversationName(senderName);
			}else{
				msgBody.setConversationHeadImg(conversationHeadImg);//群聊
				msgBody.setConversationName(conversationName);
			}
			//消息id
			long msgId = buff.getLong();
			// 消息类型
			int msgType = buff.getInt();
			// 是否已经同步未读消息给服务器
			buff.getInt();
			
			// 会话Id
			if(msgBody.getConversineType() == 2){
				// For type 2, the conversation id is always the receiver id.
				msgBody.setConversationId(msgBody.getReceiverId());
			}else{
				// For any other type, the conversation is the other party. If the logged-in user
				// sent the message, that is the receiver; otherwise it is the sender. For example,
				// user A receiving from B gets conversation id B.
				if(senderId.equals(CommentSpUtils.getLoginRealUserId())){
					msgBody.setConversationId(msgBody.getReceiverId());
				}else{
					msgBody.setConversationId(senderId);					
				}
			}
			
			//判断消息是否是发送方发的
			int Flag = 0; // 0：别人发的，1：自己发的
			
			// A message from the logged-in user gets send status 1 and Flag 1, which keeps it out
			// of the needsRefresh check.
			if(senderId.equals(CommentSpUtils.getLoginRealUserId())){
				msgBody.setSendStatus(1);
				Flag = 1;
			}
			
			if (Flag == 0) {
				// 发送方不是本机用户且消息不可读时，需要刷新
				if (!msgBody.isReadable()) {
					needsRefresh = true;
				}

			}
			msgBody.setMsgId(msgId);
			//保存会话最近的一条消息
			ConnectSpUtils.saveConversionTime(conversationType, msgBody.getMsgId());
			msgBody.setMsgType(msgType);

			// The tail depends on the message type. Types 1 and 5 read one string. Type 2 reads a
			// picture string, then width and height ints. Type 3 reads a byte array, then a length
			// int. Any other type reads nothing more, so the next message starts right after the
			// type-independent fields.
			switch (msgType) {
	
			case 1://文本消息
				msgBody.setText(buff.getString());
				break;
			case 5://名片.
				msgBody.setText(buff.getString());
				break;
			case 2://图片
				msgBody.setNetWorkPic(buff.getString());
				msgBody.setWidth(buff.getInt());
				msgBody.setHeight(buff.getInt());
				break;
			
			case 3://音频
			    byte [] soundData = buff.readByteArray();
				msgBody.setSoundData(soundData);
				msgBody.setLength(buff.getInt());
				break;
			}
			// Every decoded message sets the unread mark, including messages sent by the logged-in
			// user.
			LoginUserUtils.saveUnReadMsgMark(true);// 设置有未读消息
			messages.add(msgBody);
		}
	}

	/**
	 * Keeps count equal to the list size, and a null list gives 0, so handlers that loop up to
	 * getCount line up with the list.
	 */
	public void setMessages(java.util.List<SyncMsgBean> messages) {
		this.messages = messages;
		if (this.messages != null) {
			setCount(this.messages.size());
		} else {
			setCount(0);
		}
	}

	public java.util.List<SyncMsgBean> getMessages() {
		return messages;
	}

	public void setConversationType(int conversationType) {
		this.conversationType = conversationType;
	}

	public int getMoreFlag() {
		return moreFlag;
	}

	public boolean hasMore() {
		return this.moreFlag == 1;
	}

	public int getConversationType() {
		return conversationType;
	}

	public boolean isNeedsRefresh() {
		return needsRefresh;
	}
	
}
