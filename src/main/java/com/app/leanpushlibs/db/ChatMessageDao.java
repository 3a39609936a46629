/*
 * Declares the chat message table operations: store one message, count one sender's unread private
 * messages, page a private chat, and update one row's column or a conversation's read state.
 */
package com.app.leanpushlibs.db;

import com.app.leanpushlibs.model.ChatMessage;

import java.util.List;

/**
 * 聊天消息数据库操作
 */
public interface ChatMessageDao {

	long insertPushMessage(ChatMessage message);

	int queryPivateChatUnReadCount(String user_id, String from_id);

	List<ChatMessage> queryPrivateChatMessageList(String user_id, String from_id, long timestamp, int page_size);

	int upDataChatMessageBy_Id(int _id, String columnName, int stats);

	int upDataChatMessageBy_Id(int _id, String columnName, String stats);

	int upDataReadStateForPivate(String user_id, String from_id, int oldState, int stats);
}
