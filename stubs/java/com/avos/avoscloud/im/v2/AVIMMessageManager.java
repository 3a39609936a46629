/*
 * Stand-in for LeanCloud IM's message manager (not served by any registry here). The IM server
 * isn't here: receiveMessage is where the server side delivers a message, and it is handed to the
 * registered default handler.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    private static AVIMMessageHandler defaultHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    public static void receiveMessage(AVIMTypedMessage message, AVIMClient client) {
        if (defaultHandler != null) {
            defaultHandler.onMessage(message, client);
        }
    }
}
