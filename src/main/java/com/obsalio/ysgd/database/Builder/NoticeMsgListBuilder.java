package com.obsalio.ysgd.database.Builder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obsalio.ysgd.bean.ConversationBean;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.database.MDatabase;
import com.obsalio.ysgd.socket.pack.SyncNoticeMsgBody;

import java.util.ArrayList;

public class NoticeMsgListBuilder {
	// 表名
	public static final String noticeTable = "tab_notice";

	// 字段名
	public static final String idColumn = "_id";
	public static final String msgIdColumn = "msgId";
	public static final String keyTypeColumn = "keyType";
	public static final String conversationIdColumn = "conversationId";
	public static final String sendIdColumn = "sendId";
	public static final String sendNameColumn = "sendName";
	public static final String sendTimeColumn = "sendTime";
	public static final String noticeTypeColumn = "noticeType";
	public static final String msgContentColumn = "msgContent";
	public static final String imageUrlColumn = "imageUrl";
	public static final String replyUserIdColumn = "replyUserId";
	public static final String replyUserNameColumn = "replyUserName";
	public static final String replyContentColumn = "replyContent";
	public static final String readStatusColumn = "readStatus";
	public static final String dataIdColumn = "dataId";
	public static final String titleColumn = "title";
	public static final String data1Column = "data1";

	private SQLiteDatabase database;

	public NoticeMsgListBuilder(SQLiteDatabase currDatabase) {
		this.database = currDatabase;
	}

	public ContentValues toContentValues(SyncNoticeMsgBody msgBody) {
		ContentValues values = new ContentValues();

		values.put(msgIdColumn, msgBody.getMsgId());
		values.put(conversationIdColumn, msgBody.getConversationId());
		values.put(sendIdColumn, msgBody.getSendId());
		values.put(keyTypeColumn, msgBody.getKeyType());
		values.put(sendNameColumn, msgBody.getSendName());
		values.put(sendTimeColumn, msgBody.getSendTime());
		values.put(noticeTypeColumn, msgBody.getNoticeType());
		values.put(msgContentColumn, msgBody.getMsgContent());
		values.put(imageUrlColumn, msgBody.getImageUrl());
		values.put(replyUserIdColumn, msgBody.getReplyUserId());
		values.put(replyUserNameColumn, msgBody.getReplyUserName());
		values.put(replyContentColumn, msgBody.getReplyContent());
		values.put(readStatusColumn, msgBody.getReadStatus());
		values.put(dataIdColumn, msgBody.getDataId());
		values.put(titleColumn, msgBody.getTitle());
		values.put(data1Column, msgBody.getData1());

		return values;
	}

	public SyncNoticeMsgBody toBody(Cursor cursor) {
		SyncNoticeMsgBody noticeBody = new SyncNoticeMsgBody();

		noticeBody.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
		noticeBody.setMsgId(cursor.getLong(cursor.getColumnIndex(msgIdColumn)));
		noticeBody.setConversationId(cursor.getString(cursor.getColumnIndex(conversationIdColumn)));

		noticeBody.setSendId(cursor.getString(cursor.getColumnIndex(sendIdColumn)));
		noticeBody.setSendName(cursor.getString(cursor.getColumnIndex(sendNameColumn)));

		noticeBody.setSendTime(cursor.getString(cursor.getColumnIndex(sendTimeColumn)));
		noticeBody.setNoticeType(cursor.getInt(cursor.getColumnIndex(noticeTypeColumn)));

		noticeBody.setMsgContent(cursor.getString(cursor.getColumnIndex(msgContentColumn)));
		noticeBody.setImageUrl(cursor.getString(cursor.getColumnIndex(imageUrlColumn)));
		noticeBody.setReplyUserId(cursor.getString(cursor.getColumnIndex(replyUserIdColumn)));
		noticeBody.setReplyUserName(cursor.getString(cursor.getColumnIndex(replyUserNameColumn)));
		noticeBody.setReplyContent(cursor.getString(cursor.getColumnIndex(replyContentColumn)));
		noticeBody.setReadStatus(cursor.getInt(cursor.getColumnIndex(readStatusColumn)));
		noticeBody.setDataId(cursor.getString(cursor.getColumnIndex(dataIdColumn)));
		noticeBody.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
		noticeBody.setData1(cursor.getInt(cursor.getColumnIndex(data1Column)));

		return noticeBody;
	}



	public synchronized ArrayList<SyncNoticeMsgBody> queryNotices(int fromId, int keyType,
                                                                  int page, int count) {
		String limit = page + "," + count;
		String selection = String.format("%s = '%s'", keyTypeColumn, keyType);
		if(fromId > 0) {
			limit = "";
			selection += " and " + idColumn + " >= " + fromId;
		}
		ArrayList<SyncNoticeMsgBody> list = new ArrayList<>();
		Cursor cursor = database.query(noticeTable, new String[] {"*"}, selection,
				null, null, null, "sendTime desc", limit);
		while (cursor.moveToNext()){
			list.add(toBody(cursor));
		}

		ContentValues updateValues = new ContentValues();
		updateValues.put("unreadCount", 0);

		String conversationId = "";
		if (keyType == 2) {
			conversationId = "20000";
		} else if (keyType == 3) {
			conversationId = "20001";
		}
		String whereClause = String.format("%s=?", "conversationId");
		String[] whereArgs = new String[] { conversationId };
		database.update("tab_conversation", updateValues,
                whereClause, whereArgs);

		cursor.close();
		MDatabase.closeDatabase();
		return list;
	}

	public void deleteNotice(String id) {
		String whereClause = String.format("%s=?", idColumn);
		String[] whereArgs = new String[] { id + "" };
		database.delete(noticeTable, whereClause, whereArgs);

		MDatabase.closeDatabase();
	}

	public synchronized void saveNotice(SyncNoticeMsgBody msgBody) {
		ContentValues values = toContentValues(msgBody);

		int repeatCount = 0;
		if (msgBody.getMsgId() != 0) {
			String selection = msgIdColumn + "=?";
			String[] selectionArgs = new String[] { msgBody.getMsgId() + "" };
			repeatCount = database.update(noticeTable, values, selection, selectionArgs);

			MLog.debug("通知消息重复-repeatCount : " + repeatCount + "-----"
                    + msgBody.getMsgContent() + "-----" + msgBody.getMsgId());
		}

		if (repeatCount == 0) {
			database.insert(noticeTable, null, values);
		}

		ConversationBean conversationBean = new ConversationBean(msgBody);
		ConversationBuilder conversationBuilder = new ConversationBuilder(database);
		ContentValues conversationValues = conversationBuilder
				.toUpdateValues(conversationBean);
		String conversationId = "";
		if (msgBody.getKeyType() == 1) {
			conversationId = "";

		} else if (msgBody.getKeyType() == 2) {
			conversationId = "20000";
		} else if (msgBody.getKeyType() == 3) {
			conversationId = "20001";
		}

		if (!TextUtils.isEmpty(conversationId)) {
			String conversationWhereClause = String.format("%s=?",
					"conversationId");
			String[] conversationWhereArgs = new String[] { conversationId };

			int result = database.update("tab_conversation",
					conversationValues, conversationWhereClause,
					conversationWhereArgs);

			if (result == 0) {
				conversationBean.setUnreadCount(1);
				ContentValues conversationUpdateValues = conversationBuilder
						.toContentValues(conversationBean);
				database.insert("tab_conversation", null,
                        conversationUpdateValues);
			} else if (repeatCount == 0) {
				Cursor cursor = database.query("tab_conversation",
						new String[] { "*" },
                        String.format("%s=?",
                                "conversationId"),
                        new String[] { conversationId }, null, null, null);
				if (cursor.moveToNext()){
					int unreadCount = cursor.getInt(cursor.getColumnIndex("unreadCount"));
					unreadCount += 1;

					ContentValues cv = new ContentValues();
					cv.put("unreadCount",
                            unreadCount);

					String whereClause = String.format("%s=?",
							"conversationId");
					String[] whereArgs = new String[] { conversationId };
					database.update("tab_conversation", cv,
                            whereClause, whereArgs);
				}
				cursor.close();
			}
		}
		MDatabase.closeDatabase();
	}
}
