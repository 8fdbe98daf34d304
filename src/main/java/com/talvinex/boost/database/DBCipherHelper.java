/*
 * Creates and upgrades the local SQLite database that stores saved devices in one table, through
 * the SQLiteOpenHelper callbacks. The public column-name fields are shared with the manager, which
 * builds all its SQL from them. onCreate builds the table, and onUpgrade drops and rebuilds it
 * when the version rises, so every stored row is lost on an upgrade.
 */
package com.talvinex.boost.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 *
 * 创建数据库的相关信息类
 *
 */
public class DBCipherHelper extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseHelper";

	private static final String DB_NAME = "gotboost_db";
	/**
	 * 数据库密码
	 */
	public static final String DB_PWD = "YOUR_DB_PASSWORD";
	/**
	 * 数据库版本
	 */
	private static final int DB_VERSION = 1;

	/**
	 * These names are not final, and both the table SQL here and every manager query read them at
	 * run time.
	 */
	public static String TABLE_NAME = "bledevice";

	/**
	 * 表主键_id
	 */
	public static String FIELD_ID = "_id";
	/**
	 * 设备名称
	 */
	public static String DEVICE_NAME = "name";
	/**
	 * 设备MAC地址
	 */
	public static String MAC_ID = "macId";
	/**
	 * 备注名
	 */
	public static String ALIAS_NAME = "aliasName";
	/**
	 * 序列号
	 */
	public static String SERIAL_NUM = "serialNum";
	/**
	 * 设备图片本地路径 或 应用商城url
	 */
	public static String DEVICE_IMG = "deviceImg";

	/**
	 * 备用
	 */
	public static String STANDBY = "standby";

	public DBCipherHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						  int version) {
		super(context, name, factory, version);
		// 参数说明
		// 第2个参数 表明数据库名字
		// 第3个参数 允许我们在查询数据的时候返回一个自定义的Cursor，一般传入null
		// 第4个参数 表明当前数据库的版本号，可以用于升级操作

		// new 出SQLiteOpenHelper的对象，并不会立即生成数据库文件
		// 只有当第一次调用getReadableDatabase()或者getWriteableDatabase()
		// 才会真正生成数据库
	}

	public DBCipherHelper(Context context) {
		// A raised DB_VERSION makes the framework call onUpgrade on the next open, which wipes the
		// table.
		this(context, DB_NAME, null, DB_VERSION);
	}


	// 作用是首次创建数据库的时候调用，在这个方法中主要完成创建表的操作
	// onCreate()方法只会在创建数据库的时才会执行，也就是说第一次执行getReadableDatabase()
	// getWriteableDatabase()方法的时候
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	// 版本升高时删除旧表并重新建表
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			deleleTable(db);
			createTable(db);
		}
	}

	private void createTable(SQLiteDatabase db) {
		// The trailing indexes are the column positions that the manager's cursors read.
		String sql = "CREATE TABLE " + TABLE_NAME + "(" +
                FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + //0
                DEVICE_NAME + " TEXT," +//1
                MAC_ID + " TEXT," +//2
                ALIAS_NAME + " TEXT," +//3
                SERIAL_NUM + " TEXT," +//4
                DEVICE_IMG + " TEXT," +//5
                STANDBY + " TEXT" +//6
                ");";
		Log.e(TAG, "onCreatesql: " + sql);
		// Errors are logged and not rethrown, so onCreate returns normally even if the table was
		// not made.
		try {
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.e(TAG, "onCreate " + TABLE_NAME + "Error" + e.toString());
        }
	}

	private void deleleTable(SQLiteDatabase db) {
		// Without IF EXISTS this throws when the table is absent; the error is only logged and
		// createTable still runs afterwards.
		String sql = "DROP TABLE " + TABLE_NAME;
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.e(TAG, "onCreate " + TABLE_NAME + "Error" + e.toString());
        }
	}




}
