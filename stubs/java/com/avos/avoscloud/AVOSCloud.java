/*
 * Stand-in for LeanCloud's SDK entry point (not served by any registry here): keeps the app id that
 * the app initialises it with. No LeanCloud server is reached.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    private static String applicationId;

    /**
     * appKey and context are ignored here; LeanCloud's SDK needs both.
     */
    public static void initialize(Context context, String appId, String appKey) {
        applicationId = appId;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
