/*
 * Stand-in for Umeng's share SDK configuration (not served by any registry here): keeps the WeChat
 * app id that the app hands it; WeChat isn't here, so the secret is not used.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static String getWeixinId() {
        return weixinId;
    }
}
