/*
 * Creates and migrates the addressBook, conversation, message, notice, template and draft tables
 * through Android's SQLiteOpenHelper. onCreate builds the current layout, version 6, from scratch.
 * onUpgrade brings an older file up to that layout, reusing the same table-creation helpers, so
 * tables it creates already have the latest columns.
 */
package com.obsalio.ysgd.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper by the two-argument constructor. Raising it makes Android call
	 * onUpgrade with the file's stored version, so each new version needs a matching change in
	 * onCreate and in every onUpgrade case.
	 */
	private static final int DB_VERSION = 6;

	public DbHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	/**
	 * Lets the caller choose the version and the error handler, while onUpgrade handles stored
	 * versions 1 to 5 only.
	 */
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
					int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	/**
	 * Uses plain CREATE TABLE without IF NOT EXISTS, so it throws if any of the three tables
	 * already exists.
	 */
	private void createMessageTables(SQLiteDatabase db) {
		// Conversation
		db.execSQL("CREATE TABLE tab_conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "conversineType INTEGER,unreadCount INTEGER,sendStatus INTEGER,"
				+ "conversationName TEXT,headImage TEXT,conversationId TEXT,sendTime TEXT, "
				+ "sendName TEXT, content TEXT," + "drafts TEXT,currMillis BIGINT,"
				+ "data1 INTEGER,data2 TEXT,data3 TEXT,data4 TEXT,data5 TEXT);");
		// Message
		db.execSQL("CREATE TABLE tab_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "msgId BIGINT,conversationId TEXT,sendId TEXT,sendName TEXT,sendHeadImg TEXT,"
				+ "sendTime TEXT, msgType INTEGER, msgContent TEXT,"
				+ "contentData BLOB,duration INTEGER,pictureJson TEXT," + "readStatus INTEGER,sendStatus INTEGER,"
				+ "currMillis BIGINT);");

		// Notice
		db.execSQL("CREATE TABLE tab_notice (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "msgId BIGINT,conversationId TEXT,title TEXT,sendId TEXT,sendName TEXT,sendTime TEXT,"
				+ "keyType INTEGER,noticeType INTEGER,msgContent TEXT,imageUrl TEXT,"
				+ "replyUserId TEXT,replyUserName TEXT,replyContent TEXT,"
				+ "readStatus INTEGER,dataId INTEGER,data1 INTEGER,data2 TEXT,data3 TEXT,"
				+ "data4 TEXT,data5 TEXT);");

	}


	/**
	 * Both tables are created with tagStr, sortIndex and the draft columns already present, which
	 * is why the upgrade cases that call this do not add those columns again.
	 */
	private void createTemplateTables(SQLiteDatabase db) {
		// Template cache
		db.execSQL("CREATE TABLE tab_template (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "templateId INTEGER,modelImg TEXT,showImg TEXT,modelDetail TEXT,addTime TEXT,editTime TEXT,"
				+ "controlsJson TEXT,modelType INTEGER,modelStyle INTEGER,showImageDatas BLOB,tagStr TEXT,"
				+ "sortIndex INTEGER);");

		// Draft box
		db.execSQL("CREATE TABLE tab_draft (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "templateId INTEGER,showImg TEXT,title TEXT,content TEXT,"
				+ "draftType INTEGER,txtContent TEXT,"
				+ " editTime TEXT);");
	}

	/**
	 * Adds the draftType, txtContent and editTime columns to tab_draft.
	 */
	public void addDraftColumns(SQLiteDatabase db) {
		// SQLite's ALTER TABLE adds one column per statement and fails if the column already
		// exists.
		db.execSQL("alter table tab_draft add draftType INTEGER");
		db.execSQL("alter table tab_draft add  txtContent TEXT");
		db.execSQL("alter table tab_draft add editTime TEXT");
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// AddressBook
		db.execSQL("CREATE TABLE addressBook (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "serverId INTEGER,userId TEXT,nickName TEXT,identityName TEXT,email TEXT,modifytime TEXT,"
				+ "mobile TEXT,initial TEXT," + "pinyin TEXT,headimg TEXT,userType INTEGER,isDynamic INTEGER);");

		// Message/Notice/Conversation

		createMessageTables(db);
		// Template/Draft areas
		createTemplateTables(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each case takes a file from its stored version straight to version 6. Only case 4 falls
		// through, so a new schema change must be added to every branch. Other stored values,
		// including 6, run nothing. Example: a version-3 file already has userType, so it gets
		// isDynamic, the two template columns and the draft columns.
		switch (oldVersion) {
			case 1:
				createMessageTables(db);
				createTemplateTables(db);
				db.execSQL("alter table addressBook add userType INTEGER");
				db.execSQL("alter table addressBook add isDynamic INTEGER");
				break;
			case 2:
				createTemplateTables(db);
				db.execSQL("alter table addressBook add userType INTEGER");
				db.execSQL("alter table addressBook add isDynamic INTEGER");
				break;
			case 3:
				db.execSQL("alter table addressBook add isDynamic INTEGER");
				db.execSQL("alter table tab_template add tagStr TEXT");
				db.execSQL("alter table tab_template add sortIndex INTEGER");
				addDraftColumns(db);
				break;
			case 4:
				db.execSQL("alter table tab_template add tagStr TEXT");
				db.execSQL("alter table tab_template add sortIndex INTEGER");
				// falls through to add the draft columns
			case 5:
				addDraftColumns(db);
		}
	}
}
