package com.obsalio.ysgd.database;

import android.database.sqlite.SQLiteDatabase;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.MD5;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class MDatabase {

	private static DbHelper helper;

	private static AtomicInteger openCount = new AtomicInteger();

	public static SQLiteDatabase getDatabase() {
		// The helper stays null until a user with a session id is stored, because openHelper
		// returns without building one otherwise.
		if (helper == null) {
			openHelper();
		}
		openCount.getAndIncrement();
		return helper.getReadableDatabase();
	}

	public static void closeDatabase() {
		openCount.getAndDecrement();
		// The file is closed only once every getDatabase call has been matched by a closeDatabase
		// call.
		if (helper != null && openCount.get() == 0) {
			helper.getReadableDatabase().close();
		}
	}

	public static void openHelper() {
		if(CommentSpUtils.getUserInfo()==null || CommentSpUtils.getUserInfo().getSessionId()==null){
			return;
		}
		// Each user gets a separate database file named by the hash of the user id
		String name = MD5.md5("UDB_" + CommentSpUtils.getUserInfo().getUserid()
				+ ".db");
		// Example: user id 42 opens the file named by MD5.md5("UDB_42.db"), so switching users
		// switches files.
		helper = new DbHelper(MyApplication.getInstance(), name);
	}
	/**
	 * Closes and drops the helper; the next getDatabase builds one for the user stored at
	 * that time.
	 */
	public  static void releaseHelper() {
		if (helper != null) {
			helper.close();
		}
		openCount.set(0);
		helper = null;
	}

}
