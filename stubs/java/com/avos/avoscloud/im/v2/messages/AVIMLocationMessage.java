/*
 * Stand-in for LeanCloud IM's location message (not served by any registry here): a geo point.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMLocationMessage extends AVIMTypedMessage {
    private AVGeoPoint location;

    public AVIMLocationMessage() {
        super(AVIMReservedMessageType.LocationMessageType);
    }

    public AVGeoPoint getLocation() {
        return location;
    }

    public void setLocation(AVGeoPoint location) {
        this.location = location;
    }
}
