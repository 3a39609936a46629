/*
 * Stand-in for Umeng's share SDK configuration (not served by any registry here): keeps the WeChat
 * app id and secret that the app hands it.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static String getWeixinId() {
        return weixinId;
    }
}
