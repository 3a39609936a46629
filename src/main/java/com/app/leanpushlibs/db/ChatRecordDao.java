/*
 * Declares the chat-list table operations: create or update a private chat row from a message,
 * with its unread count and direction, reset that count, and read rows by id, by user, or as a
 * count for one pair.
 */
package com.app.leanpushlibs.db;

import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.ChatRecord;

import java.util.List;

/**
 * 聊天记录数据库操作
 */
public interface ChatRecordDao {

	long insertPrivateChatRecord(ChatMessage pushMessage, int new_messgae_count, boolean other_send);

	int upDataPrivateChatRecord(ChatMessage pushMessage, int new_messgae_count, boolean other_send);

	int upDataPrivateChatRecordCount(String user_id, String fromid, int new_messgae_count);

	ChatRecord queryChatRecordById(long id);

	List<ChatRecord> queryChatRecordList(String user_id);

	int queryPrivateChatRecord(String user_id, String fromid);
}
