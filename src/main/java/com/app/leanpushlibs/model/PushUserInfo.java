/*
 * Holds a user's row id, user id, name and icon string as a mutable bean with unchecked setters;
 * _id stays 0 until set, and toString prints all four fields inside brackets, unquoted, with unset
 * strings shown as null.
 */
package com.app.leanpushlibs.model;

public class PushUserInfo {
    private int _id;
    private String user_id;
    private String user_name;
    private String user_icon;

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String toString() {
        return "PushUserInfo [_id=" + _id + ", user_id=" + user_id + ", user_name=" + user_name + ", user_icon=" + user_icon + "]";
    }
}
