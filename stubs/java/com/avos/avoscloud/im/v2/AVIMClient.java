/*
 * Stand-in for LeanCloud IM's client (not served by any registry here). The IM server isn't here:
 * open succeeds for a non-empty client id and fails with an exception for an empty one; close
 * always succeeds. Callbacks run on the calling thread.
 */
package com.avos.avoscloud.im.v2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        if (TextUtils.isEmpty(clientId)) {
            callback.done(this, new AVIMException("clientId cannot be empty"));
            return;
        }
        callback.done(this, null);
    }

    public void close(AVIMClientCallback callback) {
        callback.done(this, null);
    }
}
