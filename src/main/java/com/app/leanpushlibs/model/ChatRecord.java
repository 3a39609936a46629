/*
 * Holds one chat summary record as a mutable bean: ids, message content, type and time strings, a
 * new-message count, a read flag, a group id, an update time and a conversation type. Identity
 * rests on from_id alone, so a HashSet or HashMap keeps at most one record per from_id. The class
 * also serves as its own Comparator, ordering records by their up_time strings, largest first.
 */
package com.app.leanpushlibs.model;

import java.util.Comparator;

/**
 * Implements the raw Comparator, so compare takes Object and casts; any record instance can be
 * passed as a comparator, and that instance's own fields play no part in the result.
 */
public class ChatRecord implements Comparator {
    private int _id;
    private String user_id;
    private String from_id;
    private String message_content;
    /**
     * message_time and up_time are strings, not numbers; compare looks at up_time text only.
     */
    private String message_time;
    private int message_type;
    /**
     * new_messgae_count defaults to 0, and its setter accepts any value, negatives included.
     */
    private int new_messgae_count;
    private int user_readed;
    private String group_id;
    private String up_time;
    private int conversation_type;

    public int getUser_readed() {
        return user_readed;
    }

    public void setUser_readed(int user_readed) {
        this.user_readed = user_readed;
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

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public int getNew_messgae_count() {
        return new_messgae_count;
    }

    public void setNew_messgae_count(int new_messgae_count) {
        this.new_messgae_count = new_messgae_count;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public int getConversation_type() {
        return conversation_type;
    }

    public void setConversation_type(int conversation_type) {
        this.conversation_type = conversation_type;
    }

    @Override
    public String toString() {
        return "ChatRecord{" +
                "_id=" + _id +
                ", user_id='" + user_id + '\'' +
                ", from_id='" + from_id + '\'' +
                ", message_content='" + message_content + '\'' +
                ", message_time='" + message_time + '\'' +
                ", message_type=" + message_type +
                ", new_messgae_count=" + new_messgae_count +
                ", user_readed=" + user_readed +
                ", group_id='" + group_id + '\'' +
                ", up_time='" + up_time + '\'' +
                ", conversation_type=" + conversation_type +
                '}';
    }

    /**
     * Two records are equal when their from_id matches, both null counting as a match; other
     * fields are ignored. Passing a non-ChatRecord throws ClassCastException, and a null argument
     * throws NullPointerException. hashCode follows from_id too, so equal records share a hash
     * bucket.
     */
    @Override
    public boolean equals(Object obj) {
        ChatRecord info = (ChatRecord) obj;
        return getFrom_id() == null ? info.getFrom_id() == null : getFrom_id().equals(info.getFrom_id());
    }

    @Override
    public int hashCode() {
        // A null from_id hashes to 0, which matches equals treating two null from_ids as equal.
        return getFrom_id() == null ? 0 : getFrom_id().hashCode();
    }

    @Override
    public int compare(Object obj, Object obj2) {
        ChatRecord info = (ChatRecord) obj;
        ChatRecord info2 = (ChatRecord) obj2;
        // Arguments are swapped so the larger up_time comes first. The order is lexicographic:
        // with a.up_time "9" and b.up_time "10", compare(a, b) is "10".compareTo("9"), which is
        // negative, so "9" sorts first; times order correctly only when every string shares one
        // fixed-width format. Both up_time values must be non-null, and both arguments must be
        // ChatRecords.
        return info2.getUp_time().compareTo(info.getUp_time());
    }
}
