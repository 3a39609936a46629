/*
 * Connects the app to LeanCloud messaging and keeps incoming chats locally. init stores the
 * application context and registers a handler that passes every received typed message to
 * saveReceivedMessage. connect, close and message saving all read that context, so init must run
 * first. connect and close go through the shared AVImClientManager and can save or clear the
 * client id. Each received message adds a message row and creates or refreshes one chat-list row
 * for its sender.
 */
package com.app.leanpushlibs;

import android.content.Context;

import com.app.leanpushlibs.db.ChatMessageDao;
import com.app.leanpushlibs.db.ChatMessageDaoImp;
import com.app.leanpushlibs.db.ChatRecordDao;
import com.app.leanpushlibs.db.ChatRecordDaoImp;
import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.utils.ChatMessageUtil;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientCallback;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.yg.app.R;

/**
 * LeanCloud推送和即时通讯入口：初始化、连接、关闭，并把收到的消息存入本地数据库
 */
public class LeanPushLib {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
        AVOSCloud.initialize(context, context.getString(R.string.lean_app_id), context.getString(R.string.lean_app_key));
        AVIMMessageManager.registerDefaultMessageHandler(new AVIMMessageHandler() {
            @Override
            public void onMessage(AVIMTypedMessage message, AVIMClient client) {
                saveReceivedMessage(message);
            }
        });
    }

    /**
     * 打开IM客户端；saveClientId为true时保存clientId
     */
    public static void connect(final String clientId, final ConnectCallback callback, final boolean saveClientId) {
        AVImClientManager.getInstance().open(clientId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e != null) {
                    // Only the exception message reaches the caller, and nothing is saved on
                    // failure.
                    callback.failure(e.getMessage());
                    return;
                }
                if (saveClientId) {
                    LeanSpUtil.getInstance(context).setClientId(clientId);
                }
                callback.succeed();
            }
        });
    }

    /**
     * 关闭IM客户端；clearClientId为true时清除保存的clientId
     */
    public static void close(final boolean clearClientId) {
        AVImClientManager.getInstance().close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // The close error is not checked, so with true the saved id is emptied whenever
                // this runs, including when no client was open.
                if (clearClientId) {
                    LeanSpUtil.getInstance(context).setClientId("");
                }
            }
        });
    }

    // 收到的消息存入消息表，并新增或更新聊天列表
    private static void saveReceivedMessage(AVIMTypedMessage message) {
        ChatMessageDao chatMessageDao = new ChatMessageDaoImp(context);
        ChatRecordDao chatRecordDao = new ChatRecordDaoImp(context);
        ChatMessage chatMessage = ChatMessageUtil.getInstance(context).getChatMessageByReceive(message);
        chatMessageDao.insertPushMessage(chatMessage);
        // Counted after the insert, so it includes this message: two unread messages from one
        // sender give 2.
        int unread = chatMessageDao.queryPivateChatUnReadCount(chatMessage.getUser_id(), chatMessage.getFrom_id());
        // Refresh the sender's existing chat-list row or create one. false marks the message as
        // received, so the row is keyed by the sender.
        if (chatRecordDao.queryPrivateChatRecord(chatMessage.getUser_id(), chatMessage.getFrom_id()) > 0) {
            chatRecordDao.upDataPrivateChatRecord(chatMessage, unread, false);
        } else {
            chatRecordDao.insertPrivateChatRecord(chatMessage, unread, false);
        }
    }

    public interface ConnectCallback {
        void succeed();

        void failure(String error);
    }
}
