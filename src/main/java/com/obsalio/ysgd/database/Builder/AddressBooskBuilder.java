/*
 * Maps contacts between ContactBean and the addressBook SQLite table, and runs reads and a batched
 * save on the database passed in. Reads go through one query helper that orders rows by the
 * initial column and converts each with toBean. saveContacts deletes, updates or inserts each
 * contact inside one transaction. Each query and save ends by calling MDatabase.closeDatabase.
 */
package com.obsalio.ysgd.database.Builder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.database.MDatabase;

import java.util.ArrayList;
import java.util.List;

public class AddressBooskBuilder {
	// 表名
	public static final String addressBookTable = "addressBook";

	// 字段名
	public static final String serverIdColumn = "serverId";
	public static final String userIdColumn = "userId";
	public static final String nickNameColumn = "nickName";
	public static final String identityNameColumn = "identityName";
	public static final String emailColumn = "email";
	public static final String modifytimeColumn = "modifytime";
	public static final String mobileColumn = "mobile";
	public static final String initialColumn = "initial";
	public static final String pinyinColumn = "pinyin";
	public static final String headimgColumn = "headimg";
	public static final String userTypeColumn = "userType";
	public static final String isDynamicColumn = "isDynamic";

	/**
	 * Supplied by the caller and used by every query and save.
	 */
	private SQLiteDatabase database;

	public AddressBooskBuilder(SQLiteDatabase currDatabase) {
		this.database = currDatabase;
	}

	/**
	 * The keys are the column constants, and toBean reads the same twelve back, so any new column
	 * must be added in both places.
	 */
	public ContentValues toContentValues(ContactBean contact) {
		ContentValues values = new ContentValues();
		values.put(serverIdColumn, contact.getServerId());
		values.put(userIdColumn, contact.getUserId());
		values.put(nickNameColumn, contact.getNickName());
		values.put(identityNameColumn, contact.getIdentityname());
		values.put(emailColumn, contact.getEmail());
		values.put(modifytimeColumn, contact.getModifytime());
		values.put(mobileColumn, contact.getMobile());
		values.put(initialColumn, contact.getInitial());
		values.put(pinyinColumn, contact.getPinyin());
		values.put(headimgColumn, contact.getHeadImage());
		values.put(userTypeColumn, contact.getUserType());
		values.put(isDynamicColumn, contact.getIsDynamic());
		return values;
	}

	/**
	 * The cursor must contain all twelve columns. A missing one gives index -1, and the getter
	 * fails on it.
	 */
	public ContactBean toBean(Cursor cursor) {
		ContactBean contact = new ContactBean();
		contact.setServerId(cursor.getString(cursor.getColumnIndex(serverIdColumn)));
		contact.setUserId(cursor.getString(cursor.getColumnIndex(userIdColumn)));
		contact.setNickName(cursor.getString(cursor.getColumnIndex(nickNameColumn)));
		contact.setIdentityname(cursor.getString(cursor.getColumnIndex(identityNameColumn)));
		contact.setEmail(cursor.getString(cursor.getColumnIndex(emailColumn)));
		contact.setModifytime(cursor.getString(cursor.getColumnIndex(modifytimeColumn)));
		contact.setMobile(cursor.getString(cursor.getColumnIndex(mobileColumn)));
		contact.setInitial(cursor.getString(cursor.getColumnIndex(initialColumn)));
		contact.setPinyin(cursor.getString(cursor.getColumnIndex(pinyinColumn)));
		contact.setHeadImage(cursor.getString(cursor.getColumnIndex(headimgColumn)));
		// userType and isDynamic are read as ints; every other column is read as a string.
		contact.setUserType(cursor.getInt(cursor.getColumnIndex(userTypeColumn)));
		contact.setIsDynamic(cursor.getInt(cursor.getColumnIndex(isDynamicColumn)));
		return contact;
	}

	private ArrayList<ContactBean> query(String selection, String[] selectionArgs) {
		ArrayList<ContactBean> list = new ArrayList<>();
		// Null columns selects all of them. Ordering by initial, ascending, groups contacts by
		// their first letter.
		Cursor cursor = database.query(addressBookTable, null, selection, selectionArgs, null, null, initialColumn);
		while (cursor.moveToNext()) {
			list.add(toBean(cursor));
		}
		// The cursor is closed before closeDatabase is called.
		cursor.close();
		MDatabase.closeDatabase();
		return list;
	}

	/**
	 * 按昵称、拼音、手机号模糊查找；空关键字返回全部，按首字母排序
	 */
	public ArrayList<ContactBean> search(String keyword) {
		// The keyword is passed as a bound argument inside %...%, so "138" matches any nickname,
		// pinyin or mobile containing 138.
		String like = "%" + keyword + "%";
		return query("nickName like ? or pinyin like ? or mobile like ?", new String[]{like, like, like});
	}

	public ArrayList<ContactBean> findAll() {
		return query(null, null);
	}

	public ContactBean findByUserId(String userId) {
		// If several rows share the userId, the first in initial order is returned; no match gives
		// null.
		ArrayList<ContactBean> list = query(userIdColumn + "=?", new String[]{userId});
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * isdel 为 1 的删除，其余按 userId 更新，没有则新增
	 */
	public synchronized void saveContacts(List<ContactBean> contacts) {
		// One transaction covers the whole list. If any step throws, endTransaction runs without
		// success being set and every change in the batch is rolled back.
		database.beginTransaction();
		try {
			for (ContactBean contact : contacts) {
				String[] whereArgs = new String[]{contact.getUserId()};
				// Only an isdel of exactly 1 deletes; any other value saves the contact.
				if (contact.getIsdel() == 1) {
					database.delete(addressBookTable, userIdColumn + "=?", whereArgs);
				} else if (database.update(addressBookTable, toContentValues(contact), userIdColumn + "=?", whereArgs) == 0) {
					database.insert(addressBookTable, null, toContentValues(contact));
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			// The finally block closes out the transaction and calls closeDatabase even when an
			// exception is thrown. The exception still reaches the caller.
			MDatabase.closeDatabase();
		}
	}
}
