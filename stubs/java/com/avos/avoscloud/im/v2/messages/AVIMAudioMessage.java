/*
 * Stand-in for LeanCloud IM's audio message (not served by any registry here): a file with a
 * duration in seconds.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

public class AVIMAudioMessage extends AVIMFileMessage {
    private double duration;

    public AVIMAudioMessage() {
        this(AVIMReservedMessageType.AudioMessageType);
    }

    protected AVIMAudioMessage(AVIMReservedMessageType type) {
        super(type);
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
