package com.app.leanpushlibs.model;

/**
 * 消息读取状态
 */
public class PushMessageReadStatus {
    /** 未读 */
    public static final int MSG_READ_UNFINISH = 0;
    /** 已读 */
    public static final int MSG_READ_FINISH = 1;
    /** 音频未播放 */
    public static final int MSG_READ_AUDIO_UNFINISH = 2;
    /** 音频播放失败（发送的音频不需要播放） */
    public static final int MSG_READ_AUDIO_FAILURE = 3;
}
