/*
 * Holds the single app-wide LeanCloud client once it is open. open asks the SDK for the client
 * with the given id and keeps it only when no error comes back. close closes the kept client and
 * forgets it only on success. Both pass the SDK's result on to the caller's callback, and close
 * answers at once with nulls when nothing is open.
 */
package com.app.leanpushlibs.manager;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientCallback;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * 持有当前打开的IM客户端
 */
public class AVImClientManager {
    private static AVImClientManager imClientManager;
    private AVIMClient avimClient;

    /**
     * Created on first use, and synchronized so two threads cannot make two managers.
     */
    public synchronized static AVImClientManager getInstance() {
        if (imClientManager == null) {
            imClientManager = new AVImClientManager();
        }
        return imClientManager;
    }

    /**
     * 当前打开的客户端，没有打开时为null
     */
    public AVIMClient getClient() {
        return avimClient;
    }

    public void open(String clientId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    avimClient = client;
                }
                callback.done(client, e);
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        if (avimClient == null) {
            callback.done(null, null);
            return;
        }
        avimClient.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    avimClient = null;
                }
                callback.done(client, e);
            }
        });
    }
}
