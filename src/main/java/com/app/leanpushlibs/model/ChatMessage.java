/*
 * Holds one chat message as a mutable bean: identifiers, text and file fields, size and
 * dimensions, duration, coordinates, read and status flags and two timestamps, each read and
 * written through a plain getter and setter with no checks. Nothing in the class links one field
 * to another, so callers must keep related values, such as the attrs string and attrs_map,
 * consistent themselves. The class is Serializable, and toString prints every field.
 */
package com.app.leanpushlibs.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Default serialization writes every non-transient field, attrs_map included. With no
 * serialVersionUID declared, the JVM derives one from the class shape, so adding or removing
 * members changes it and older serialized instances stop deserializing.
 */
public class ChatMessage implements Serializable {
    /**
     * Integer row id; it stays 0 until set_id is called, since no constructor assigns it.
     */
    private int _id;
    private String user_id;
    private String message_id;
    private String content;
    private int message_status;
    private int message_type;
    private String from_id;
    private String to_id;
    /**
     * Attributes kept as one string, separate from attrs_map; setting either one never updates the
     * other.
     */
    private String attrs;
    /**
     * Both timestamps are plain longs with no unit or ordering enforced here; each stays 0 until
     * its setter runs.
     */
    private long receipt_timestamp;
    private long timestamp;
    private int message_io_type;
    private String file_url;
    /**
     * local_file_path and file_url are independent strings and stay null until set.
     */
    private String local_file_path;
    private long size;
    private int height;
    private int width;
    private String text;
    /**
     * duration, latitude and longitude default to 0.0, so an unset coordinate cannot be told apart
     * from a real 0.0 value.
     */
    private double duration;
    private double latitude;
    private double longitude;
    /**
     * Read flags are plain ints; any value is accepted and 0 is the default.
     */
    private int msg_read_status;
    private int msg_audio_read_status;

    public int getMsg_conversation_type() {
        return msg_conversation_type;
    }

    public void setMsg_conversation_type(int msg_conversation_type) {
        this.msg_conversation_type = msg_conversation_type;
    }

    /**
     * Declared after its accessors; field order does not matter in Java, and the field is still
     * serialized and printed by toString.
     */
    private int msg_conversation_type;

    public int getMsg_read_status() {
        return msg_read_status;
    }

    public void setMsg_read_status(int msg_read_status) {
        this.msg_read_status = msg_read_status;
    }

    public int getMsg_audio_read_status() {
        return msg_audio_read_status;
    }

    public void setMsg_audio_read_status(int msg_audio_read_status) {
        this.msg_audio_read_status = msg_audio_read_status;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public long getReceipt_timestamp() {
        return receipt_timestamp;
    }

    public void setReceipt_timestamp(long receipt_timestamp) {
        this.receipt_timestamp = receipt_timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMessage_io_type() {
        return message_io_type;
    }

    public void setMessage_io_type(int message_io_type) {
        this.message_io_type = message_io_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getLocal_file_path() {
        return local_file_path;
    }

    public void setLocal_file_path(String local_file_path) {
        this.local_file_path = local_file_path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through the result show up in
     * this message.
     */
    public Map<String, Object> getAttrs_map() {
        return attrs_map;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map also change
     * this message; null is accepted.
     */
    public void setAttrs_map(Map<String, Object> attrs_map) {
        this.attrs_map = attrs_map;
    }

    /**
     * Values are typed Object; serializing the message throws NotSerializableException if the map
     * or any value in it is not Serializable.
     */
    private Map<String, Object> attrs_map;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as 'null' when unset; numbers print
        // bare, and attrs_map uses the map's own toString.
        return "ChatMessage{" +
                "_id=" + _id +
                ", user_id='" + user_id + '\'' +
                ", message_id='" + message_id + '\'' +
                ", content='" + content + '\'' +
                ", message_status=" + message_status +
                ", message_type=" + message_type +
                ", from_id='" + from_id + '\'' +
                ", to_id='" + to_id + '\'' +
                ", attrs='" + attrs + '\'' +
                ", receipt_timestamp=" + receipt_timestamp +
                ", timestamp=" + timestamp +
                ", message_io_type=" + message_io_type +
                ", file_url='" + file_url + '\'' +
                ", local_file_path='" + local_file_path + '\'' +
                ", size=" + size +
                ", height=" + height +
                ", width=" + width +
                ", text='" + text + '\'' +
                ", duration=" + duration +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", msg_read_status=" + msg_read_status +
                ", msg_audio_read_status=" + msg_audio_read_status +
                ", msg_conversation_type=" + msg_conversation_type +
                ", attrs_map=" + attrs_map +
                '}';
    }
}
