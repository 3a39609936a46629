package com.app.leanpushlibs.db;

import android.provider.BaseColumns;

/**
 * 聊天消息表
 */
public interface LeanChatMessageDB extends BaseColumns {
	/**
	 * Table name; the row id column _ID comes from BaseColumns.
	 */
	String _NAME = "chatmessage"; // 表名
	String USER_ID = "user_id";// 自己的用户id
	String MESSAGE_ID = "message_id";// 消息的id
	String CONTENT = "content";// 消息内容
	String MESSAGE_STATUS = "message_status";// 消息状态
	String MESSAGE_TYPE = "message_type";// 消息类型
	String FROM_ID = "from_id";// 来自
	String TO_ID = "to_id";// 发给
	String ATTRS = "attrs";// 附加属性
	String RECEIPT_TIMESTAMP = "receipt_timestamp";// 到达时间
	String TIMESTAMP = "timestamp";// 时间戳
	String MESSAGE_IO_TYPE = "message_io_type";// 发送或接收
	String FILE_URL = "file_url";// 文件的url
	String LOCAL_FILE_PATH = "local_file_path";// 本地文件地址
	String SIZE = "size";// 文件的大小
	String HEIGHT = "height";// 图片的高
	String WIDTH = "width";// 图片的宽
	String TEXT = "text";// 文本
	String DURATION = "duration";// 音频的时长
	String LATITUDE = "latitude";// 纬度
	String LONGITUDE = "longitude";// 经度
	/**
	 * Holds PushMessageReadStatus values.
	 */
	String MSG_READ_STATUS = "msg_read_status";// 文本消息读取状态
	/**
	 * Holds PushMessageReadStatus audio values.
	 */
	String MSG_AUDIO_READ_STATUS = "msg_audio_read_status";// 音频消息读取状态
	/**
	 * Holds PushMessageConversationType values.
	 */
	String MSG_CONVERSATION_TYPE = "msg_conversation_type";// 会话类型
}
