/*
 * Decodes a notice sync batch: a more-flag byte, a count int, then count bodies, each read in a
 * fixed field order into a SyncNoticeMsgBody. As a side effect, reading also sets
 * shared-preference unread marks. hasMore tells the handler whether to ask for the next batch.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;

import java.util.ArrayList;
import java.util.List;

public class SyncNoticeMsgPack implements InPackage {

	private static final long serialVersionUID = 1L;
	private int moreFlag;// 是否有更多 0 1
	private int count;// 下面bodies数量
	private List<SyncNoticeMsgBody> bodies;

	public int getCount() {
		return count;
	}
	

	@Override
	public void readFrom(ExtByteBuffer buff) {
		// A byte value of 1 means more batches remain; hasMore reports exactly that.
		this.moreFlag = buff.getByte();
		this.count = buff.getInt();
		this.bodies = new ArrayList<SyncNoticeMsgBody>();
		// A count of 0 or less gives an empty list. The fields must be read in exactly this order,
		// or every later field and body shifts.
		for(int i=0;i<count;i++){
			SyncNoticeMsgBody body = new SyncNoticeMsgBody();
			body.setConversationType(buff.getInt());
			body.setSendId(buff.getString());
			body.setSendName(buff.getString());
			body.setNoticeType(buff.getInt());
			body.setUnreadFlag(buff.getInt());
			body.setConversationName(buff.getString());
			body.setMsgContent(buff.getString());
			body.setReplyContent(buff.getString());
			body.setReplyUserId(buff.getString());
			body.setReplyUserName(buff.getString());
			body.setImageUrl(buff.getString());
			body.setDataId(buff.getString());
			body.setMsgId(buff.getLong());
			body.setSendTime(buff.getString());
			body.setReceiverId(buff.getString());
			// Types 2 and 3 map to the fixed conversation id constants; any other type leaves
			// conversationId null.
			if (body.getConversationType() == 2) {
			body.setConversationId(SyncNoticeMsgBody.CONVERSATION_ID_TYPE_2);
			} else if (body.getConversationType() == 3) {
				body.setConversationId(SyncNoticeMsgBody.CONVERSATION_ID_TYPE_3);
			}
			// Every decoded body sets the unread mark. A body whose noticeType equals 6 also sets
			// the communication mark.
			LoginUserUtils.saveUnReadMsgMark(true);
			if (body.getNoticeType() == SyncNoticeMsgBody.CONTENT_TYPE_6) {
				LoginUserUtils.saveUnReadCommunicationMark(true);
			}
			bodies.add(body);
		}
	}

	public boolean hasMore() {
		return this.moreFlag == 1;
	}

	public List<SyncNoticeMsgBody> getBodies() {
		return bodies;
	}

}
