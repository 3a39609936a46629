/*
 * Stores and reads a single client id in the private preferences file "lena_chat", through a
 * lazily created singleton that keeps one Editor for its whole lifetime.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LeanSpUtil {
    private static LeanSpUtil leanSP;
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private LeanSpUtil(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("lena_chat", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The first Context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static LeanSpUtil getInstance(Context context) {
        if (leanSP == null) {
            leanSP = new LeanSpUtil(context);
        }
        return leanSP;
    }

    public String getClientId() {
        // Returns "" when no client id has been stored.
        return sharedPreferences.getString("clientId", "");
    }

    public void setClientId(String clientId) {
        editor.putString("clientId", clientId);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
}
