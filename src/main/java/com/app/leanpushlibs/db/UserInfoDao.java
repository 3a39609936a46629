/*
 * Declares the user info table operations: insert, count the rows for an id, read all rows as a
 * list or a map, and update one row by row id or by user id.
 */
package com.app.leanpushlibs.db;

import com.app.leanpushlibs.model.PushUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 用户信息数据库操作
 */
public interface UserInfoDao {

	long insertUserInfo(PushUserInfo pushUserInfo);

	int queryUserInfo(String im_user_id, boolean close_db);

	List<PushUserInfo> queryUserInfoList();

	Map<String, PushUserInfo> queryUserInfoMap();

	int upDataUserInfoBy_Id(int _id, PushUserInfo pushUserInfo);

	int upDataUserInfoBy_Id(String user_id, PushUserInfo pushUserInfo, boolean close_db);
}
