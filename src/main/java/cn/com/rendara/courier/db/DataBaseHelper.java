/*
 * Opens the app's SQLite file courier.db at schema version 1. createDataBase forces the file to
 * exist and then releases the connection.
 */
package cn.com.rendara.courier.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的SQLite数据库。构造时不打开数据库，createDataBase时才创建
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "courier.db";
	private static final int DB_VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 创建数据库(首次启动调用，已存在时只是打开)
	 */
	public void createDataBase() {
		// The first call creates the file and runs onCreate; later calls only open it.
		getWritableDatabase();
		// Closing releases the handle opened above, so the helper holds no open database after
		// this returns.
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
