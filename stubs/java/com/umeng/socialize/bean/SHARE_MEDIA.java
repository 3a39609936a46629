/*
 * Stand-in for Umeng's share platforms (not served by any registry here): WeChat friends and
 * Moments.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
