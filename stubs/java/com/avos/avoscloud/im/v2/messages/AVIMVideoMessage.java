/*
 * Stand-in for LeanCloud IM's video message (not served by any registry here): a file with a
 * duration in seconds.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

public class AVIMVideoMessage extends AVIMAudioMessage {
    public AVIMVideoMessage() {
        super(AVIMReservedMessageType.VideoMessageType);
    }
}
