/*
 * Stores and reads the user_info table, which maps a user id to a name and an icon value.
 * insertUserInfo works as an upsert: it counts rows for the user id and either updates them or
 * inserts a new row, all under the shared helper's lock. Because the lock is reentrant and held
 * for the whole call, no other call that locks the helper can run between the check and the write.
 * Like ChatRecordDaoImp, each call reopens the shared connection if needed and closes it
 * afterwards. The close_db flags let one method call another without the inner call closing the
 * connection midway.
 */
package com.app.leanpushlibs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.leanpushlibs.model.PushUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户信息有关数据库操作类
 * 
 */
public class UserInfoDaoImp implements UserInfoDao {

	/**
	 * The same singleton ChatRecordDaoImp uses, so both classes serialize on one monitor.
	 */
	private LeanHelperSQLite helperSQLite;
	private SQLiteDatabase db;

	public UserInfoDaoImp(Context c) {
		helperSQLite = LeanHelperSQLite.getInstance(c);
		db = helperSQLite.getWritableDatabase();
	}

	/**
	 * 讲cursor中的数据转换为用户信息数据
	 */
	public static PushUserInfo cursor2UserInfo(Cursor cursor) {
		// Reads the row the cursor is on; the caller positions the cursor and must project all
		// four user_info columns.
		PushUserInfo c = new PushUserInfo();
		c.set_id(cursor.getInt(cursor
				.getColumnIndex(LeanHelperSQLite.UserInfo._ID)));
		c.setUser_id(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.UserInfo.USER_ID)));
		c.setUser_name(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.UserInfo.USER_NAME)));
		c.setUser_icon(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.UserInfo.USER_ICON)));
		return c;
	}

	@Override
	public long insertUserInfo(PushUserInfo pushUserInfo) {

		// Holds a new row id from insert or, when the user already exists, the number of rows
		// updated; stays -1 if anything throws before either is assigned.
		long id = -1;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			try {
				// 已有该用户时先更新
				if (queryUserInfo(pushUserInfo.getUser_id(), false) > 0) {
					// close_db is false; the connection is closed once, in finally.
					id = upDataUserInfoBy_Id(pushUserInfo.getUser_id(),
							pushUserInfo, false);
				} else {
					id = db.insert(LeanHelperSQLite.UserInfo.TABBLE_NAME, null,
							userInfo2ContentValues(pushUserInfo));
				}

			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return id;
	}

	@Override
	public int queryUserInfo(String im_user_id, boolean close_db) {
		// -1 means the query failed and is returned from the catch; the finally still runs,
		// closing the cursor and, when close_db is true, the connection. 0 means no row has that
		// user id.
		int resault = -1;
		Cursor userInfoCursor = null;
		synchronized (helperSQLite) {
			try {
				if (!db.isOpen())
					db = helperSQLite.getWritableDatabase();
				String[] id_v = { im_user_id };
				userInfoCursor = db.query(LeanHelperSQLite.UserInfo.TABBLE_NAME,
						null, LeanHelperSQLite.UserInfo.USER_ID + " = ? ", id_v,
						null, null, null);
				resault = userInfoCursor.getCount();
			} catch (Exception e) {
				return resault;
			} finally {
				if (null != userInfoCursor)
					userInfoCursor.close();
				if (close_db)
					db.close();
			}
		}
		return resault;
	}

	@Override
	public List<PushUserInfo> queryUserInfoList() {
		List<PushUserInfo> userInfoList = new ArrayList<PushUserInfo>();
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			Cursor userInfoCursor = null;
			try {
				userInfoCursor = db.query(LeanHelperSQLite.UserInfo.TABBLE_NAME,
						null, null, null, null, null, null);// 查询记录
				// Returns every user row in the order SQLite yields them; empty if the query fails
				// at once, and only the rows read so far if reading fails midway.
				while (userInfoCursor.moveToNext()) {
					userInfoList.add(cursor2UserInfo(userInfoCursor));
				}

				db.close();// 关闭数据库

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (null != userInfoCursor)
					userInfoCursor.close();
				db.close();
			}
		}
		return userInfoList;
	}

	@Override
	public Map<String, PushUserInfo> queryUserInfoMap() {
		Map<String, PushUserInfo> userInfoMap = new HashMap<String, PushUserInfo>();
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			Cursor userInfoCursor = null;
			try {
				userInfoCursor = db.query(LeanHelperSQLite.UserInfo.TABBLE_NAME,
						null, null, null, null, null, null);// 查询记录
				while (userInfoCursor.moveToNext()) {
					PushUserInfo userInfo = cursor2UserInfo(userInfoCursor);
					// Keyed by user_id, so when two rows share a user id put replaces the earlier
					// entry: rows (1, u1, A) then (2, u1, B) leave one entry u1 mapped to B.
					userInfoMap.put(userInfo.getUser_id(), userInfo);
				}

				db.close();// 关闭数据库

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (null != userInfoCursor)
					userInfoCursor.close();
				db.close();
			}
		}
		return userInfoMap;
	}

	@Override
	public int upDataUserInfoBy_Id(int _id, PushUserInfo pushUserInfo) {
		int id = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			try {
				ContentValues values = userInfo2ContentValues(pushUserInfo);

				String[] mess_id = { String.valueOf(_id) };
				// Matches the integer primary key, so at most one row changes and the result is 1
				// or 0, with 0 also on failure; user_id is among the values, so this can also
				// change the row's user id.
				id = db.update(LeanHelperSQLite.UserInfo.TABBLE_NAME, values,
						LeanHelperSQLite.UserInfo._ID + " = ? ", mess_id);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return id;
	}

	@Override
	public int upDataUserInfoBy_Id(String user_id,
			PushUserInfo pushUserInfo, boolean close_db) {
		int id = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			try {
				ContentValues values = userInfo2ContentValues(pushUserInfo);
				String[] mess_id = { user_id };
				// Updates every row with this user id, so duplicate rows are all overwritten and
				// the count can exceed 1.
				id = db.update(LeanHelperSQLite.UserInfo.TABBLE_NAME, values,
						LeanHelperSQLite.UserInfo.USER_ID + " = ? ", mess_id);

			} catch (Exception e) {
				e.printStackTrace();
				// On failure the connection is closed even when close_db is false.
				db.close();
			} finally {
				if (close_db)
					db.close();
			}
		}
		return id;
	}

	public ContentValues userInfo2ContentValues(PushUserInfo pushUserInfo) {
		// _id is not put, so insert gets a fresh autoincrement id and an update keeps the row's
		// existing one.
		ContentValues v = new ContentValues();
		v.put(LeanHelperSQLite.UserInfo.USER_ID, pushUserInfo.getUser_id());
		v.put(LeanHelperSQLite.UserInfo.USER_NAME,
				pushUserInfo.getUser_name());
		v.put(LeanHelperSQLite.UserInfo.USER_ICON,
				pushUserInfo.getUser_icon());
		return v;
	}
}
