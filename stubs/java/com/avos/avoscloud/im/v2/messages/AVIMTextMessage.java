/*
 * Stand-in for LeanCloud IM's text message (not served by any registry here).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMTextMessage extends AVIMTypedMessage {
    public AVIMTextMessage() {
        super(AVIMReservedMessageType.TextMessageType);
    }
}
