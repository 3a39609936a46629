/*
 * Keeps user records in one static map keyed by user id and shared across the process; putting a
 * record whose id is already present replaces the earlier one.
 */
package com.app.leanpushlibs.manager;

import com.app.leanpushlibs.model.PushUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的用户信息缓存，按用户id
 */
public class PushUserInfoManager {
    public static Map<String, PushUserInfo> pushUserInfo_map = new HashMap<String, PushUserInfo>();

    public static void putPushUserInfo(PushUserInfo pushUserInfo) {
        pushUserInfo_map.put(pushUserInfo.getUser_id(), pushUserInfo);
    }
}
