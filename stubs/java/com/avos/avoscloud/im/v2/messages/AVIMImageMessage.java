/*
 * Stand-in for LeanCloud IM's image message (not served by any registry here): a file with pixel
 * dimensions.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

public class AVIMImageMessage extends AVIMFileMessage {
    private int height;
    private int width;

    public AVIMImageMessage() {
        super(AVIMReservedMessageType.ImageMessageType);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
