/*
 * Looks up user names and icons in the in-memory PushUserInfoManager.pushUserInfo_map and saves
 * users through UserInfoDao. A save writes to the DAO first and hands a copy carrying the new row
 * id to PushUserInfoManager only when that id is positive.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.leanpushlibs.db.UserInfoDao;
import com.app.leanpushlibs.db.UserInfoDaoImp;
import com.app.leanpushlibs.manager.PushUserInfoManager;
import com.app.leanpushlibs.model.PushUserInfo;

public class UserInfoUtils {
    private static UserInfoUtils myInstance = null;
    public Context context;
    private UserInfoDao userInfoDao;

    /**
     * The constructor is public, so getInstance is not the only way in; each construction creates
     * its own UserInfoDaoImp.
     */
    public UserInfoUtils(Context context) {
        this.context = context;
        userInfoDao = new UserInfoDaoImp(context);
    }

    /**
     * The first Context passed wins; later Contexts are ignored once the instance exists.
     */
    public static UserInfoUtils getInstance(Context context) {
        if (myInstance == null) {
            myInstance = new UserInfoUtils(context);
        }
        return myInstance;
    }

    /**
     * A null or empty id, or an unknown one, gives ""; a known user gives its icon, which may
     * itself be null.
     */
    public String getUserInfoByIcon(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        PushUserInfo m = PushUserInfoManager.pushUserInfo_map.get(userId);
        if (m != null) {
            return m.getUser_icon();
        }
        return "";
    }

    /**
     * Unlike the icon lookup, a null or empty id gives null while an unknown id gives "", so
     * callers must handle both.
     */
    public String getUserInfoByName(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        PushUserInfo m = PushUserInfoManager.pushUserInfo_map.get(userId);
        if (m != null) {
            return m.getUser_name();
        }
        return "";
    }

    public boolean saveUserInfo(PushUserInfo m) {
        long ret = userInfoDao.insertUserInfo(m);
        // A returned id of 0 or less counts as failure and leaves the cache untouched.
        if (ret > 0) {
            // Builds a new object so the cached entry carries the row id without changing the
            // caller's m.
            PushUserInfo tempInfo = new PushUserInfo();
            // The long id is narrowed to int, so an id of 2147483648 would become -2147483648.
            tempInfo.set_id((int) ret);
            tempInfo.setUser_id(m.getUser_id());
            tempInfo.setUser_icon(m.getUser_icon());
            tempInfo.setUser_name(m.getUser_name());
            PushUserInfoManager.putPushUserInfo(tempInfo);
            return true;
        }
        return false;
    }


}
