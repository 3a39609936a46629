/*
 * Stand-in for LeanCloud IM's typed message (not served by any registry here): the fields that the
 * app's store reads, with setters to build a message. The content is the message's type, text and
 * attributes as JSON.
 */
package com.avos.avoscloud.im.v2;

import org.json.JSONObject;

import java.util.Map;

public class AVIMTypedMessage {

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone(0), AVIMMessageStatusSending(1), AVIMMessageStatusSent(2),
        AVIMMessageStatusReceipt(3), AVIMMessageStatusFailed(4);

        private final int statusCode;

        AVIMMessageStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public enum AVIMMessageIOType {
        AVIMMessageIOTypeIn(1), AVIMMessageIOTypeOut(2);

        private final int ioType;

        AVIMMessageIOType(int ioType) {
            this.ioType = ioType;
        }

        public int getIOType() {
            return ioType;
        }
    }

    private final int messageType;
    private String messageId;
    private String from;
    private long timestamp;
    private long receiptTimestamp;
    private AVIMMessageStatus messageStatus = AVIMMessageStatus.AVIMMessageStatusNone;
    private AVIMMessageIOType messageIOType = AVIMMessageIOType.AVIMMessageIOTypeIn;
    private String text;
    private Map<String, Object> attrs;

    protected AVIMTypedMessage(AVIMReservedMessageType type) {
        this.messageType = type.getType();
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        JSONObject content = new JSONObject();
        try {
            content.put("type", messageType);
            content.put("text", text);
            if (attrs != null) {
                content.put("attrs", new JSONObject(attrs));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return content.toString();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(AVIMMessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public AVIMMessageIOType getMessageIOType() {
        return messageIOType;
    }

    public void setMessageIOType(AVIMMessageIOType messageIOType) {
        this.messageIOType = messageIOType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
