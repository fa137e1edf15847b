/*
 * Maps DraftBean objects to and from rows of the tab_draft table, using the SQLiteDatabase given
 * to the constructor. save inserts or updates a draft by its id, delete removes a draft by id, and
 * findAll reads every row back into beans. Each of the three operations ends by calling
 * MDatabase.closeDatabase().
 */
package com.obsalio.ysgd.database.Builder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.database.MDatabase;

import java.util.ArrayList;

public class DraftBuilder {
	// 表名
	public static final String draftTable = "tab_draft";

	// 字段名
	public static final String idColumn = "_id";
	/**
	 * Both save and findAll use these column names, so renaming one constant changes the write and
	 * the read together.
	 */
	public static final String templateIdColumn = "templateId";
	public static final String showImgColumn = "showImg";
	public static final String titleColumn = "title";
	public static final String contentColumn = "content";
	public static final String draftTypeColumn = "draftType";
	public static final String txtContentColumn = "txtContent";
	public static final String editTimeColumn = "editTime";

	private SQLiteDatabase database;

	public DraftBuilder(SQLiteDatabase currDatabase) {
		this.database = currDatabase;
	}

	/**
	 * id 为 0 的草稿新增并把生成的 id 写回，否则按 id 更新
	 */
	public synchronized void save(DraftBean draft) {
		ContentValues values = new ContentValues();
		values.put(templateIdColumn, draft.getTemplateId());
		values.put(showImgColumn, draft.getShowImg());
		values.put(titleColumn, draft.getTitle());
		values.put(contentColumn, draft.getContent());
		values.put(draftTypeColumn, draft.getType());
		values.put(txtContentColumn, draft.getTxtContent());
		values.put(editTimeColumn, draft.getEditTime());
		// An id of 0 marks a draft that has not been stored yet. For example, a new draft with id
		// 0 gets the row id that insert returns, say 7, so a second save of the same object
		// updates row 7 instead of inserting it again. The long row id is cast to int.
		if (draft.getId() == 0) {
			draft.setId((int) database.insert(draftTable, null, values));
		} else {
			// The update matches on _id. If no row has that id, nothing changes and no row is
			// added.
			database.update(draftTable, values, idColumn + "=?", new String[]{draft.getId() + ""});
		}
		MDatabase.closeDatabase();
	}

	public void delete(DraftBean draft) {
		// Rows are matched by id only, so a draft that was never saved (id 0) deletes nothing
		// unless a row actually has _id 0.
		database.delete(draftTable, idColumn + "=?", new String[]{draft.getId() + ""});
		MDatabase.closeDatabase();
	}

	/**
	 * 全部草稿，最近编辑的在前
	 */
	public ArrayList<DraftBean> findAll() {
		ArrayList<DraftBean> list = new ArrayList<>();
		// The null projection and null selection return every column of every row, sorted by
		// editTime descending. The order therefore follows how SQLite compares the stored editTime
		// values.
		Cursor cursor = database.query(draftTable, null, null, null, null, null, editTimeColumn + " desc");
		while (cursor.moveToNext()) {
			DraftBean draft = new DraftBean();
			// Columns are looked up by name for each row, so the order of columns in the table
			// does not matter.
			draft.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
			draft.setTemplateId(cursor.getInt(cursor.getColumnIndex(templateIdColumn)));
			draft.setShowImg(cursor.getString(cursor.getColumnIndex(showImgColumn)));
			draft.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
			draft.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
			draft.setType(cursor.getInt(cursor.getColumnIndex(draftTypeColumn)));
			draft.setTxtContent(cursor.getString(cursor.getColumnIndex(txtContentColumn)));
			draft.setEditTime(cursor.getString(cursor.getColumnIndex(editTimeColumn)));
			list.add(draft);
		}
		// The cursor is closed before the database close call, which happens once all rows have
		// been read.
		cursor.close();
		MDatabase.closeDatabase();
		return list;
	}
}
