package com.yg.app;

import com.app.leanpushlibs.manager.PushUserInfoManager;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields between tests, while each test gets a new Application: the
 * app's lazily created singletons would keep the previous test's Context and data. Call reset()
 * before each test.
 */
public final class Singletons {
    /**
     * Each pair is a class name and its static field. A renamed field or a moved class makes
     * reset() throw.
     */
    private static final String[][] FIELDS = {
            {"com.yg.app.sp.SpImp", "instance"},
            {"com.app.leanpushlibs.utils.LeanSpUtil", "leanSP"},
            {"com.app.leanpushlibs.db.LeanHelperSQLite", "myInstance"},
            {"com.app.leanpushlibs.utils.ChatMessageUtil", "chatMessageUtil"},
            {"com.app.leanpushlibs.utils.UserInfoUtils", "myInstance"},
            {"com.app.leanpushlibs.manager.AVImClientManager", "imClientManager"},
    };

    public static void reset() throws Exception {
        for (String[] f : FIELDS) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // The receiver is null because the fields are static. The next getInstance then builds
            // a new instance for the current Context.
            field.set(null, null);
        }
        // This map is not recreated lazily, so it is emptied in place instead of being set to
        // null.
        PushUserInfoManager.pushUserInfo_map.clear();
    }
}
