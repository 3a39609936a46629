/*
 * Response envelope with a numeric result, a message, and a payload that stays a raw string.
 */
package com.yg.app.model;

public class BaseModel {
    public int result;
    public String msg;
    public String data;

    @Override
    public String toString() {
        return "BaseModel{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
