/*
 * Maps chat messages between SyncMsgBean objects and rows of the tab_message SQLite table, and
 * runs the reads and writes the app needs on that table. toContentValues and toBean are paired
 * conversions: besides the shared columns, each stores only the payload column chosen by message
 * type, and image fields travel as one JSON string built by buildPictureJson and unpacked in
 * toBean. Every method that touches the database works on the SQLiteDatabase given to the
 * constructor and calls MDatabase.closeDatabase in its finally block. Exceptions are printed and
 * swallowed, so callers see defaults such as 0, false or null instead.
 */
package com.obsalio.ysgd.database.Builder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.database.MDatabase;
import com.obsalio.ysgd.socket.pack.SendMsgPack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListBuilder {
	// 表名
	public static final String messageTable = "tab_message";

	// 字段名
	public static final String idColumn = "_id";
	public static final String msgIdColumn = "msgId";
	public static final String conversationIdColumn = "conversationId";
	public static final String sendIdColumn = "sendId";
	public static final String sendNameColumn = "sendName";
	public static final String sendHeadImgColumn = "sendHeadImg";
	public static final String sendTimeColumn = "sendTime";
	public static final String msgTypeColumn = "msgType";
	public static final String msgContentColumn = "msgContent";
	public static final String contentDataColumn = "contentData";
	public static final String durationColumn = "duration";
	public static final String pictureJsonColumn = "pictureJson";
	public static final String readStatusColumn = "readStatus";
	public static final String sendStatusColumn = "sendStatus";
	public static final String currMillisColumn = "currMillis";
	/**
	 * These four names are keys inside the pictureJson value, not table columns.
	 */
	public static final String locationPicColumn = "locationPic";
	public static final String networkPicColumn = "networkPic";
	public static final String heightColumn = "height";
	public static final String widthColumn = "width";

	/**
	 * Handle used by every query and update here; it is not opened in this class.
	 */
	private SQLiteDatabase database;

	public MessageListBuilder(SQLiteDatabase currDatabase) {
		this.database = currDatabase;
	}

    /**
     *
     * @param currMillis 发送消息的时间戳（客户端标识）
     * @param sendStatus 发送状态
     * @param id 自增长的_id
     */
    public synchronized int updateSendStatus(long currMillis,int sendStatus,int id) {
		int result = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(currMillisColumn, currMillis);
			values.put(sendStatusColumn, sendStatus);
			// The row is matched by its autoincrement _id, and both currMillis and sendStatus are
			// overwritten; the result is the number of rows changed, 0 when none matched or the
			// update threw.
			result = database.update(messageTable, values, idColumn + "=?", new String[]{id + ""});
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			MDatabase.closeDatabase();
		}
		return result;
	}

	public int countByConversation(String conversationId) {
		int count = 0;
		try {
			// count(*) yields exactly one row, so the loop reads that value once; the method
			// returns 0 if the query fails.
			String sql = String.format("select count(*) from %s where conversationId = ?", messageTable);
			Cursor result = database.rawQuery(sql, new String[]{conversationId});
			while (result.moveToNext()) {
				count = result.getInt(0);
			}
			result.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MDatabase.closeDatabase();
		}
		return count;
	}

	public ContentValues toContentValues(SyncMsgBean syncMsgBean) {
		ContentValues values = new ContentValues();

		values.put(msgIdColumn, syncMsgBean.getMsgId());
		values.put(conversationIdColumn, syncMsgBean.getConversationId());
		values.put(sendIdColumn, syncMsgBean.getSenderId());
		values.put(sendTimeColumn, syncMsgBean.getSendTime());
		values.put(sendNameColumn, syncMsgBean.getSendName());
		values.put(sendHeadImgColumn, syncMsgBean.getSendHeadImg());
		values.put(msgTypeColumn, syncMsgBean.getMsgType());
		values.put(sendStatusColumn, syncMsgBean.getSendStatus());
		values.put(readStatusColumn, syncMsgBean.getReadStatus());
        values.put(currMillisColumn, syncMsgBean.getCurrMillis());

		// Only one payload column is filled per type, and group messages share the text column;
		// any other type stores just the common columns.
		switch (syncMsgBean.getMsgType()) {
			case SyncMsgBean.MSG_TYPE_TEXT:
				values.put(msgContentColumn, syncMsgBean.getText());
				break;
			case SyncMsgBean.MSG_TYPE_IMAGE:
				values.put(pictureJsonColumn, buildPictureJson(syncMsgBean.getLocationPic(),
						syncMsgBean.getNetWorkPic(), syncMsgBean.getHeight(), syncMsgBean.getWidth()));
				break;
			case SyncMsgBean.MSG_TYPE_SOUND:
				values.put(contentDataColumn, syncMsgBean.getSoundData());
				values.put(durationColumn, syncMsgBean.getLength());
                break;
			case SyncMsgBean.MSG_TYPE_GROUP:
				values.put(msgContentColumn, syncMsgBean.getText());
				break;
		}

		return values;
	}

	/**
	 * Expects a cursor already positioned on a row that carries every column read here, as the
	 * select-* queries below provide.
	 */
	public SyncMsgBean toBean(Cursor cursor) {
		SyncMsgBean message = new SyncMsgBean();

		message.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
		message.setMsgId(cursor.getLong(cursor.getColumnIndex(msgIdColumn)));
		message.setConversationId(cursor.getString(cursor.getColumnIndex(conversationIdColumn)));

		message.setSenderId(cursor.getString(cursor.getColumnIndex(sendIdColumn)));
		message.setSendName(cursor.getString(cursor.getColumnIndex(sendNameColumn)));
		message.setSendHeadImg(cursor.getString(cursor.getColumnIndex(sendHeadImgColumn)));

		// The receiver is not stored separately; it is always taken to be the conversation id.
		message.setReceiverId(message.getConversationId());
		message.setSendTime(cursor.getString(cursor.getColumnIndex(sendTimeColumn)));

		message.setReadStatus(cursor.getInt(cursor.getColumnIndex(readStatusColumn)));
		message.setSendStatus(cursor.getInt(cursor.getColumnIndex(sendStatusColumn)));
		message.setMsgType(cursor.getInt(cursor.getColumnIndex(msgTypeColumn)));
        message.setCurrMillis(cursor.getLong(cursor.getColumnIndex(currMillisColumn)));

		switch (message.getMsgType()) {
			case SyncMsgBean.MSG_TYPE_TEXT:
				message.setText(cursor.getString(cursor.getColumnIndex(msgContentColumn)));
				break;
			case SyncMsgBean.MSG_TYPE_IMAGE:
				String pictureJson = cursor.getString(cursor.getColumnIndex(pictureJsonColumn));
				// A null or empty value leaves the picture fields unset, and malformed JSON is
				// only printed; optString and optInt give an empty string or 0 for any missing
				// key.
				if (!TextUtils.isEmpty(pictureJson)) {
					try {
						JSONObject pictureObj = new JSONObject(pictureJson);
						message.setLocationPic(pictureObj.optString(locationPicColumn));
						message.setNetWorkPic(pictureObj.optString(networkPicColumn));
						message.setHeight(pictureObj.optInt(heightColumn));
						message.setWidth(pictureObj.optInt(widthColumn));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case SyncMsgBean.MSG_TYPE_SOUND:
				message.setSoundData(cursor.getBlob(cursor.getColumnIndex(contentDataColumn)));
				message.setLength(cursor.getInt(cursor.getColumnIndex(durationColumn)));
                break;
			case SyncMsgBean.MSG_TYPE_GROUP:
				message.setText(cursor.getString(cursor.getColumnIndex(msgContentColumn)));
				break;
		}

		return message;
	}

	/**
	 * Produces the value for the pictureJson column, e.g. height 480 and width 640 become
	 * "height":480 and "width":640 alongside the two path keys; returns an empty string if a put
	 * throws.
	 */
	public String buildPictureJson(String locationPic, String networkPic, int height, int width) {
		JSONObject object = new JSONObject();

		try {
			object.put(locationPicColumn, locationPic);
			object.put(networkPicColumn, networkPic);
			object.put(heightColumn, height);
			object.put(widthColumn, width);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		return object.toString();
	}



	/**
	 * 查询从某个id开始的消息
	 */
	public ArrayList<SyncMsgBean> queryMessagesFromId(String conversationId, int fromId) {
		Cursor cursor = null;
		ArrayList<SyncMsgBean> list;
		try {
			list = new ArrayList<>();
			// Selects rows of one conversation whose _id is at least fromId, ordered by sendTime;
			// the result is empty when nothing matches and null when the query throws.
			cursor = database.query(messageTable, new String[] {"*"}, String.format("%1$s = ? and %2$s >= ?",
					conversationIdColumn, idColumn), new String[] {conversationId, String.valueOf(fromId)},
					null, null, sendTimeColumn);
			while (cursor.moveToNext()){
				list.add(toBean(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			MDatabase.closeDatabase();
		}
		return list;
	}

	public ArrayList<SyncMsgBean> queryMessagesPage(String conversationId, int page, int conut) {
		Cursor cursor = null;
		ArrayList<SyncMsgBean> list;
		try {
			// SQLite reads "a,b" as offset a and count b, so page is a row offset, not a page
			// number: page 20 with conut 10 returns rows 21 to 30 in sendTime order.
			String limit = page + "," + conut;
			list = new ArrayList<>();
			cursor = database.query(messageTable, new String[] {"*"},	conversationIdColumn + " = ?",
					new String[] {conversationId}, null, null, sendTimeColumn, limit);
			while (cursor.moveToNext()){
				list.add(toBean(cursor));
			}
		}  catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			MDatabase.closeDatabase();
		}
		return list;
	}

	public void resetFailedSendStatus() {
		try {
			// Changes sendStatus from -1 to 0 in every conversation, but only on rows whose
			// conversationId differs from sendId.
			String sql = String.format("update %s set sendStatus=0 where conversationId != sendId and sendStatus = -1", messageTable);
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MDatabase.closeDatabase();
		}
	}


	/**
	 * 消息的发送结果
	 */
	public void updateSendResult(SendMsgPack pack) {
		Cursor cursor = null;
		try {
			// The pack's msgId is compared with the stored currMillis, so the outgoing message is
			// found by its client timestamp; only the first matching row is read.
			cursor = database.query(messageTable, new String[]{"*"},
					String.format("%s = ?", currMillisColumn), new String[]{pack.getMsgId() + ""}, null, null, null);
			if (cursor.moveToNext()){

				SyncMsgBean sendMessage = toBean(cursor);

				ContentValues values = new ContentValues();
				// The server reply supplies the final status, the server-side msgId from its
				// timestamp, and the sendTime from its message text.
				values.put(sendStatusColumn, pack.getResultCode());
                values.put(msgIdColumn, pack.getTimestamp());

				values.put(sendTimeColumn, pack.getMessage());

				// For seq 2 the picture JSON is rebuilt with the pack's extra as the network path,
				// keeping the local path and size already stored for that row.
				if (pack.getSeq() == 2L) {
					values.put(pictureJsonColumn, buildPictureJson(sendMessage.getLocationPic(),
                            pack.getExtra(), sendMessage.getHeight(),
                            sendMessage.getWidth()));
				}

				String whereClause = currMillisColumn + " = ?";
				String[] whereArgs = new String[] { pack.getMsgId() + "" };
				database.update(messageTable, values, whereClause, whereArgs);

				// The conversation row with the same currMillis gets the same status, reusing
				// whereArgs so both tables are keyed by one timestamp.
				ContentValues conversationValues = new ContentValues();
				conversationValues.put("sendStatus", pack.getResultCode());

				String conversationWhereClause = "currMillis"
                        + " = ?";
				database.update("tab_conversation",
                        conversationValues, conversationWhereClause,
                        whereArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			MDatabase.closeDatabase();
		}
	}

	/** @return true when the message was not stored yet (a new row) */
	public boolean saveMessage(SyncMsgBean message) {
		// Stays 0 if no existing row was updated, or if an exception was thrown before an update
		// finished; in both cases the method returns true.
		int result = 0;
		try {
			ContentValues values = toContentValues(message);
			values.put(sendStatusColumn, message.getSendStatus());
			// A message without a server msgId is matched by its client currMillis, otherwise by
			// msgId; in either branch an update that changes no rows falls through to an insert,
			// giving upsert behaviour.
			if (message.getMsgId() == 0) {
				result = database.update(messageTable, values, String.format("%s=?",currMillisColumn), new String[]{message.getCurrMillis() + ""});
				if (result == 0) {
					database.insert(messageTable, null, values);
				}
			} else {
				result = database.update(messageTable, values, String.format("%s=?", msgIdColumn), new String[]{message.getMsgId() + ""});
				if (result == 0) {
					database.insert(messageTable, null, values);
				}
			}
		}catch (Exception e){
            e.printStackTrace();
        } finally {
			MDatabase.closeDatabase();
		}
		return result == 0;
	}

}
