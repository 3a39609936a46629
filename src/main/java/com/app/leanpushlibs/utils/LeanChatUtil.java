/*
 * Builds an Intent carrying clientId, memberId and a conversation type, then hands it to a
 * callback or reports failure. Both methods run the same checks in order: a null or empty memberId
 * fails first, then a null client from AVImClientManager fails, and only after both pass is
 * clientId read from LeanSpUtil. Each call invokes exactly one of succeed or failure,
 * synchronously, and the Intent has no target component set.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.model.PushMessageConversationType;

public class LeanChatUtil {
    private static LeanChatUtil leanChatUtil;

    /**
     * Lazily created singleton; the object holds no state, so every instance behaves the same.
     */
    public static LeanChatUtil getInstance() {
        if (leanChatUtil == null) {
            leanChatUtil = new LeanChatUtil();
        }
        return leanChatUtil;
    }

    // 进入指定单聊页面
    public void intentPrivateChatActivity(int convType, Context context, String memberId, ChatCallback callback) {
        if (TextUtils.isEmpty(memberId)) {
            callback.failure("MemberId cannot be empty");
            return;
        }
        if (AVImClientManager.getInstance().getClient() != null) {
            Intent intent = new Intent();
            // clientId is "" if none was ever saved, and the Intent is still built in that case.
            intent.putExtra("clientId", LeanSpUtil.getInstance(context).getClientId());
            intent.putExtra("memberId", memberId);
            intent.putExtra("avimConversationType", convType);
            callback.succeed(intent);
            return;
        }
        callback.failure("初始化失败...");
    }

    // 进入指定单聊页面
    public void intentPrivateChatActivity(Context context, String memberId, ChatCallback callback) {
        if (TextUtils.isEmpty(memberId)) {
            callback.failure("MemberId cannot be empty");
            return;
        }
        if (AVImClientManager.getInstance().getClient() != null) {
            Intent intent = new Intent();
            intent.putExtra("clientId", LeanSpUtil.getInstance(context).getClientId());
            intent.putExtra("memberId", memberId);
            intent.putExtra("avimConversationType", PushMessageConversationType.PRIVATE_TYPE);
            callback.succeed(intent);
            return;
        }
        callback.failure("初始化失败...");
    }

    public interface ChatCallback {
        void succeed(Intent intent);

        void failure(String errorMsg);
    }
}
