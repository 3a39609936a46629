/*
 * Stand-in for LeanCloud IM's reserved message types (not served by any registry here): each kind
 * of typed message with its int code.
 */
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    TextMessageType(-1), ImageMessageType(-2), AudioMessageType(-3), VideoMessageType(-4),
    LocationMessageType(-5), FileMessageType(-6);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
