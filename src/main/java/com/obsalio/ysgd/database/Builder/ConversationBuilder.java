/*
 * Stores chat conversations in tab_conversation, one row per conversation id. Each incoming or
 * outgoing SyncMsgBean becomes a ConversationBean that updates its row or inserts a new one, and
 * the row's unread count is kept in step. Reads return all conversations newest first, the newest
 * unread one as a NotificationBean, or the total unread count. Each operation ends by calling
 * MDatabase.closeDatabase.
 */
package com.obsalio.ysgd.database.Builder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsalio.ysgd.bean.ConversationBean;
import com.obsalio.ysgd.bean.NotificationBean;
import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.database.MDatabase;

import java.util.ArrayList;

public class ConversationBuilder {
	// 表名
	public static final String conversationTable = "tab_conversation";

	// 字段名
	public static final String conversineTypeColumn = "conversineType";
	public static final String unreadCountColumn = "unreadCount";
	public static final String sendStatusColumn = "sendStatus";
	public static final String conversationNameColumn = "conversationName";
	public static final String headImageColumn = "headImage";
	public static final String conversationIdColumn = "conversationId";
	public static final String sendTimeColumn = "sendTime";
	public static final String sendNameColumn = "sendName";
	public static final String contentColumn = "content";
	public static final String draftsColumn = "drafts";
	public static final String currMillisColumn = "currMillis";

	/**
	 * Supplied by the caller and used by every read and write here.
	 */
	private SQLiteDatabase database;

	public ConversationBuilder(SQLiteDatabase currDatabase) {
		this.database = currDatabase;
	}

	/**
	 * 更新已有会话时写入的列（不含会话 id 与未读数）
	 */
	public ContentValues toUpdateValues(ConversationBean bean) {
		// The update leaves type, id, unread count and drafts alone, so a saved draft and the
		// running count survive new messages.
		ContentValues values = new ContentValues();
		values.put(conversationNameColumn, bean.getConversationName());
		values.put(headImageColumn, bean.getConversationHeadImg());
		values.put(sendTimeColumn, bean.getSendTime());
		values.put(sendNameColumn, bean.getSendName());
		values.put(contentColumn, bean.getContent());
		values.put(currMillisColumn, bean.getCurrMillis());
		values.put(sendStatusColumn, bean.getSendStatus());
		return values;
	}

	/**
	 * 新建会话时写入的全部列
	 */
	public ContentValues toContentValues(ConversationBean bean) {
		// Adds the remaining four columns to the seven update columns, so an insert writes all
		// eleven.
		ContentValues values = toUpdateValues(bean);
		values.put(conversineTypeColumn, bean.getConversineType());
		values.put(conversationIdColumn, bean.getConversationId());
		values.put(unreadCountColumn, bean.getUnreadCount());
		values.put(draftsColumn, bean.getDrafts());
		return values;
	}

	public ConversationBean toBean(Cursor cursor) {
		ConversationBean bean = new ConversationBean();
		// _id is read here but never written by this code, so the table must provide it.
		bean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		bean.setConversineType(cursor.getInt(cursor.getColumnIndex(conversineTypeColumn)));
		bean.setUnreadCount(cursor.getInt(cursor.getColumnIndex(unreadCountColumn)));
		bean.setSendStatus(cursor.getInt(cursor.getColumnIndex(sendStatusColumn)));
		bean.setConversationName(cursor.getString(cursor.getColumnIndex(conversationNameColumn)));
		bean.setConversationHeadImg(cursor.getString(cursor.getColumnIndex(headImageColumn)));
		bean.setConversationId(cursor.getString(cursor.getColumnIndex(conversationIdColumn)));
		bean.setSendTime(cursor.getString(cursor.getColumnIndex(sendTimeColumn)));
		bean.setSendName(cursor.getString(cursor.getColumnIndex(sendNameColumn)));
		bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
		bean.setDrafts(cursor.getString(cursor.getColumnIndex(draftsColumn)));
		bean.setCurrMillis(cursor.getLong(cursor.getColumnIndex(currMillisColumn)));
		return bean;
	}

	/**
	 * 收到或发出一条消息后更新其会话（没有则新建）；别人发来的消息未读数加 1
	 */
	public synchronized void saveSyncMsg(SyncMsgBean msg) {
		try {
			ConversationBean bean = new ConversationBean(msg);
			// Any sender other than the logged-in user counts as unread, and so does a null sender
			// id.
			int unread = msg.getSenderId() != null && msg.getSenderId().equals(CommentSpUtils.getLoginRealUserId()) ? 0 : 1;
			String[] whereArgs = new String[]{bean.getConversationId()};
			// Updating first tells whether the conversation exists: 0 rows changed means it does
			// not.
			int rows = database.update(conversationTable, toUpdateValues(bean), conversationIdColumn + "=?", whereArgs);
			if (rows == 0) {
				// A new conversation starts at 0 or 1 unread.
				bean.setUnreadCount(unread);
				database.insert(conversationTable, null, toContentValues(bean));
			} else {
				// Adds to the stored count in SQL rather than overwriting it: a stored 3 becomes 4
				// for someone else's message and stays 3 for your own. The table and column names
				// here are literal and must match the constants.
				database.execSQL("update tab_conversation set unreadCount = unreadCount + ? where conversationId = ?",
						new Object[]{unread, bean.getConversationId()});
			}
		} catch (Exception e) {
			// Exceptions are printed and not rethrown, so callers are not told that a save failed.
			e.printStackTrace();
		} finally {
			// The finally block runs closeDatabase whether or not the save succeeded.
			MDatabase.closeDatabase();
		}
	}

	public void deleteByConversationId(String conversationId) {
		// Removing the row also drops its unread count from getUnreadCount.
		database.delete(conversationTable, conversationIdColumn + "=?", new String[]{conversationId});
		MDatabase.closeDatabase();
	}

	/**
	 * 全部会话，最近的在前
	 */
	public ArrayList<ConversationBean> findAll() {
		ArrayList<ConversationBean> list = new ArrayList<>();
		// Sorting is by the stored sendTime values, descending.
		Cursor cursor = database.query(conversationTable, null, null, null, null, null, sendTimeColumn + " desc");
		while (cursor.moveToNext()) {
			list.add(toBean(cursor));
		}
		cursor.close();
		MDatabase.closeDatabase();
		return list;
	}

	/**
	 * 最近一个有未读消息的会话，没有则返回 null
	 */
	public NotificationBean getNotification() {
		NotificationBean notification = null;
		// Only rows with unread messages are read, and the limit of 1 keeps just the newest by
		// sendTime.
		Cursor cursor = database.query(conversationTable, null, unreadCountColumn + ">0", null, null, null,
				sendTimeColumn + " desc", "1");
		if (cursor.moveToNext()) {
			ConversationBean bean = toBean(cursor);
			// Only the sender name and content are carried into the notification.
			notification = new NotificationBean(bean.getSendName(), bean.getContent());
		}
		cursor.close();
		MDatabase.closeDatabase();
		return notification;
	}

	public void clearUnread(String conversationId) {
		ContentValues values = new ContentValues();
		// Resets the count to 0 rather than decrementing it.
		values.put(unreadCountColumn, 0);
		database.update(conversationTable, values, conversationIdColumn + "=?", new String[]{conversationId});
		MDatabase.closeDatabase();
	}

	/**
	 * 所有会话的未读数之和
	 */
	public int getUnreadCount() {
		int count = 0;
		// On an empty table sum() yields NULL, which getInt reads as 0.
		Cursor cursor = database.rawQuery("select sum(unreadCount) from tab_conversation", null);
		// An aggregate query always returns exactly one row, so this branch runs even when the
		// table is empty.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		MDatabase.closeDatabase();
		return count;
	}
}
