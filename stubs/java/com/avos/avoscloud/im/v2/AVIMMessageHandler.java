/*
 * Stand-in for LeanCloud IM's message handler (not served by any registry here): told of each
 * typed message that reaches a client.
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMMessageHandler {
    public abstract void onMessage(AVIMTypedMessage message, AVIMClient client);
}
