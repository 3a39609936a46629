package com.app.leanpushlibs.model;

/**
 * 会话类型
 */
public class PushMessageConversationType {
    /** 单聊 */
    public static final int PRIVATE_TYPE = 1;
}
