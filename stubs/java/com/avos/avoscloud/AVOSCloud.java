/*
 * Stand-in for LeanCloud's SDK entry point (not served by any registry here): keeps the app id and
 * key that the app initialises it with. No LeanCloud server is reached.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    private static String applicationId;
    private static String clientKey;

    public static void initialize(Context context, String appId, String appKey) {
        applicationId = appId;
        clientKey = appKey;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
