/*
 * Owns the SQLite file lean_push.db and its schema: a per-message table named by
 * LeanChatMessageDB, the chatrecord summary table and the user_info table, whose column names the
 * nested interfaces publish as constants for the DAOs. One helper instance is kept in a static
 * field and shared, and the DAOs also lock on it. SQLiteOpenHelper calls onCreate for a new file
 * and onUpgrade when the stored version is lower than VERSION. An upgrade drops and rebuilds the
 * two message tables but keeps user_info and its rows.
 */
package com.app.leanpushlibs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 数据库
 * 
 */
public class LeanHelperSQLite extends SQLiteOpenHelper {
	public static final String DB_NAME = "lean_push.db";
	/**
	 * Raising VERSION makes SQLiteOpenHelper run onUpgrade on existing databases, which discards
	 * all stored messages and chat summaries.
	 */
	public static final int VERSION = 12;// 数据库当前版本
	private static LeanHelperSQLite myInstance;

	public LeanHelperSQLite(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	public static LeanHelperSQLite getInstance(Context c) {
		// Created on the first call and returned on every later one, so all DAOs built through
		// getInstance share this object and its lock; the Context passed on later calls is not
		// used.
		if (null == myInstance)
			myInstance = new LeanHelperSQLite(c);
		return myInstance;
	}

	/**
	 * 聊天记录
	 */
	public interface ChatRecord extends BaseColumns {
		/**
		 * Extending BaseColumns supplies _ID, which onCreate makes the integer primary key.
		 */
		String TABBLE_NAME = "chatrecord"; // 表名
		String USER_ID = "user_id";// 自己的用户id
		String FROM_ID = "from_id";// 对方的用户id 或者群id
		String NEW_MESSGAE_COUNT = "new_messgae_count";// 新消息条数
		String MESSAGE_CONTENT = "message_content";// 消息内容
		String MESSAGE_TYPE = "message_type";// 消息类型
		/**
		 * Declared varchar(50), so the long timestamps the DAOs put here are stored as text under
		 * SQLite's type affinity rules.
		 */
		String MESSAGE_TIME = "message_time";// 最后一条消息的时间（可用时间戳）
		/**
		 * Filled by ChatRecordDaoImp from the message's audio read status.
		 */
		String USER_READED = "user_readed";// 用户是否读过状态
		String GROUP_ID = "group_id";// 群id
		/**
		 * Also varchar(50); the DAOs write System.currentTimeMillis() here, so it too is stored as
		 * text.
		 */
		String UP_TIME = "up_time";// 更新时间
		String CONVERSATION_TYPE = "conversation_type";// 会话类型
	}

	/**
	 * 存用户信息的表
	 * 
	 */
	public interface UserInfo extends BaseColumns {
		/**
		 * onUpgrade does not drop this table, so its rows survive version changes.
		 */
		String TABBLE_NAME = "user_info"; // 表名
		String USER_ID = "user_id";// 用户的id
		String USER_NAME = "user_name";// 用户name
		String USER_ICON = "user_icon";// 用户头像
	}

	/**
	 * 转换数据库
	 */
	public static boolean changeDb(SQLiteDatabase db) {
		return true;
	}

	// 当数据库不存在时调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate and onUpgrade inside a transaction, so if any create
		// statement fails the whole schema change is rolled back.
		db.execSQL("create table "+LeanChatMessageDB._NAME+"("+// table name
				LeanChatMessageDB._ID + " integer primary key autoincrement,"
				+ LeanChatMessageDB.USER_ID + " varchar(50),"
				+ LeanChatMessageDB.MESSAGE_ID + " varchar(50)," // 消息的id
				/////////////////////public info
				+ LeanChatMessageDB.CONTENT + " varchar(50)," // 消息内容
				+ LeanChatMessageDB.MESSAGE_STATUS + " interger," //消息状态
				+ LeanChatMessageDB.MESSAGE_TYPE + " interger," //消息类型
				/////////////////////////////public to info
				+ LeanChatMessageDB.FROM_ID + " varchar(50)," // 来自
				+ LeanChatMessageDB.TO_ID + " varchar(50)," // to
				+ LeanChatMessageDB.ATTRS + " varchar(50)," // attrs
				+ LeanChatMessageDB.RECEIPT_TIMESTAMP + " long," // 到达时间
				+ LeanChatMessageDB.TIMESTAMP + " long," // 时间戳
				/////////////////////////////extra media file info
				+ LeanChatMessageDB.MESSAGE_IO_TYPE + " interger," //发送或接受音频
				+ LeanChatMessageDB.FILE_URL + " varchar(50)," //接受文件的url
				+ LeanChatMessageDB.LOCAL_FILE_PATH + " varchar(50)," //本地文件地址
				+ LeanChatMessageDB.SIZE + " long," // 文件的大小
				+ LeanChatMessageDB.HEIGHT + " interger," //图片的高
				+ LeanChatMessageDB.WIDTH + " interger," //图片的宽
				/////////////////////////////extra info
				+ LeanChatMessageDB.TEXT + " varchar(50)," // text
				+ LeanChatMessageDB.DURATION + " real," //音频的时长
				+ LeanChatMessageDB.LATITUDE + " real," //来自位置的纬度
				+ LeanChatMessageDB.LONGITUDE + " real," //来自位置的经度
				/////////////////////////////chat window related info
				+ LeanChatMessageDB.MSG_READ_STATUS + " interger," // 文本消息读取状态
				+ LeanChatMessageDB.MSG_AUDIO_READ_STATUS + " interger," // 音频消息读取状态
				+ LeanChatMessageDB.MSG_CONVERSATION_TYPE + " interger)" //会话类型
		);
    // 创建聊天记录表
		db.execSQL("create table " + ChatRecord.TABBLE_NAME + "("
				+ ChatRecord._ID + " integer primary key autoincrement,"
				+ ChatRecord.USER_ID + " varchar(50)," + ChatRecord.FROM_ID
				+ " varchar(50)," + ChatRecord.MESSAGE_CONTENT
				+ " varchar(50)," + ChatRecord.MESSAGE_TIME + " varchar(50),"
				+ ChatRecord.MESSAGE_TYPE + " interger,"
				+ ChatRecord.NEW_MESSGAE_COUNT + " interger,"
				+ ChatRecord.USER_READED + " interger," + ChatRecord.GROUP_ID
				+ " varchar(50)," + ChatRecord.UP_TIME + " varchar(50),"
				+ ChatRecord.CONVERSATION_TYPE + " interger)");

		//存用户信息（升级时该表已存在，保留其中的用户）
		if (!tabbleIsExist(UserInfo.TABBLE_NAME, db))
		db.execSQL("create table " + UserInfo.TABBLE_NAME + "("
				+ UserInfo._ID + " integer primary key autoincrement,"
				+ UserInfo.USER_ID + " varchar(50)," + UserInfo.USER_NAME
				+ " varchar(50)," + UserInfo.USER_ICON
				+ " varchar(50))");
	}

	// 在数据库版本发生改变的时候调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops must come before onCreate because it uses plain create table, which fails on a
		// table that already exists; user_info is not dropped, and onCreate skips it because
		// tabbleIsExist then finds it.
		db.execSQL("drop table if exists " + LeanChatMessageDB._NAME);
		db.execSQL("drop table if exists " + ChatRecord.TABBLE_NAME);
		onCreate(db);
		System.out
				.println("oldVersion=" + oldVersion + "$$$$newVersion=" + newVersion);
		changeDb(db);

	}

	// 判断数据库某表是否存在
	public static boolean tabbleIsExist(String tableName, SQLiteDatabase db) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		// Counts sqlite_master entries of type table with the trimmed name; any exception is
		// logged and reported as false, the same as an absent table.
		try {
			Cursor cursor = db
					.rawQuery("select count(*) as c from Sqlite_master where type ='table' and name = ? ",
							new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}
}
