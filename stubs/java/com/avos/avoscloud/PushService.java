/*
 * Stand-in for LeanCloud's PushService (not served by any registry here): keeps the screen that a
 * tapped push opens when no receiver of the app's own handles it.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    private static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }

    public static Class<? extends Activity> getDefaultPushCallback() {
        return defaultPushCallback;
    }
}
