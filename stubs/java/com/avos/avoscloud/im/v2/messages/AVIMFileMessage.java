/*
 * Stand-in for LeanCloud IM's file message (not served by any registry here): a file's remote URL,
 * local path and size. Image, audio and video messages are files too.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMFileMessage extends AVIMTypedMessage {
    private String fileUrl;
    private String localFilePath;
    private long size;

    public AVIMFileMessage() {
        this(AVIMReservedMessageType.FileMessageType);
    }

    protected AVIMFileMessage(AVIMReservedMessageType type) {
        super(type);
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
