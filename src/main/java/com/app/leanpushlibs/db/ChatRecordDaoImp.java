/*
 * Reads and writes the chatrecord table, where each row sums up one conversation of a local user:
 * the latest message text, type and time, an unread count and a conversation type. Private-chat
 * rows are found by the pair (user_id, from_id), and the ChatMessage fields are mapped to that
 * pair differently for sent and received messages. Insert and update do not check each other, and
 * the schema makes the pair not unique, so inserting twice for one pair leaves two rows. Every
 * database method takes the lock of the shared helper, reopens the connection if it is closed,
 * runs one statement and closes the connection again.
 */
package com.app.leanpushlibs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.ChatRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录数据操作类
 *
 */
public class ChatRecordDaoImp implements ChatRecordDao {

	// 每页显示多少条
	public static final int PAGECOUNT = 20;
	/**
	 * The process-wide helper from LeanHelperSQLite.getInstance; its monitor is the lock every
	 * method here and in UserInfoDaoImp holds, so their calls run one at a time.
	 */
	private LeanHelperSQLite helperSQLite;
	/**
	 * One connection kept across calls; each method closes it when done, which is why every method
	 * starts by reopening it if isOpen is false.
	 */
	private SQLiteDatabase db;

	public ChatRecordDaoImp(Context c) {
		helperSQLite = LeanHelperSQLite.getInstance(c);
		// The connection is opened here at construction and stays open until the first method call
		// closes it.
		db = helperSQLite.getWritableDatabase();
	}

	/**
	 * 讲cursor中的数据转换为聊天记录数据
	 */
	public static ChatRecord cursor2ChatRecord(Cursor cursor) {
		// Reads whichever row the cursor points at, so the caller must position it first; every
		// chatrecord column must be in the projection, or getColumnIndex returns -1 and the read
		// throws.
		ChatRecord c = new ChatRecord();
		c.set_id(cursor.getInt(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord._ID)));
		c.setUser_id(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.USER_ID)));
		c.setFrom_id(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.FROM_ID)));
		c.setMessage_content(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.MESSAGE_CONTENT)));
		c.setMessage_time(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.MESSAGE_TIME)));

		c.setMessage_type(cursor.getInt(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.MESSAGE_TYPE)));
		c.setNew_messgae_count(cursor.getInt(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.NEW_MESSGAE_COUNT)));
		c.setUser_readed(cursor.getInt(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.USER_READED)));

		c.setGroup_id(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.GROUP_ID)));
		c.setUp_time(cursor.getString(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.UP_TIME)));
		c.setConversation_type(cursor.getInt(cursor
				.getColumnIndex(LeanHelperSQLite.ChatRecord.CONVERSATION_TYPE)));
		return c;
	}

	/**
	 * 将ChatRecord转为ContentValues对象
	 */
	public ContentValues chatRecord2ContentValues(ChatRecord c) {
		// _id is not put, so inserting these values lets SQLite assign the next autoincrement id,
		// and updating with them leaves the row's id as it is.
		ContentValues v = new ContentValues();
		v.put(LeanHelperSQLite.ChatRecord.USER_ID, c.getUser_id());
		v.put(LeanHelperSQLite.ChatRecord.FROM_ID, c.getFrom_id());
		v.put(LeanHelperSQLite.ChatRecord.MESSAGE_CONTENT,
				c.getMessage_content());
		v.put(LeanHelperSQLite.ChatRecord.MESSAGE_TIME, c.getMessage_time());
		v.put(LeanHelperSQLite.ChatRecord.MESSAGE_TYPE, c.getMessage_type());

		v.put(LeanHelperSQLite.ChatRecord.NEW_MESSGAE_COUNT,
				c.getNew_messgae_count());
		v.put(LeanHelperSQLite.ChatRecord.USER_READED, c.getUser_readed());
		v.put(LeanHelperSQLite.ChatRecord.GROUP_ID, c.getGroup_id());
		v.put(LeanHelperSQLite.ChatRecord.UP_TIME, c.getUp_time());
		v.put(LeanHelperSQLite.ChatRecord.CONVERSATION_TYPE,
				c.getConversation_type());
		return v;
	}

	@Override
	public long insertPrivateChatRecord(ChatMessage pushMessage,
			int new_messgae_count, boolean other_send) {
		// Stays -1 when building the values or the insert throws.
		long id = -1;
		// Every method first reopens the shared connection if an earlier call closed it. The whole
		// call, up to the close, is synchronized on the helper that all DAOs share, so no DAO
		// closes the connection while another is using it.
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			try {
				// Returns the new row id, or -1 if the insert fails. The other_send flag decides the
				// from_id and message_time written (see pushMessage2ChatRecord2ContentValues).
				id = db.insert(LeanHelperSQLite.ChatRecord.TABBLE_NAME, null,
						pushMessage2ChatRecord2ContentValues(pushMessage,
								new_messgae_count, other_send));
				db.close();

			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return id;
	}

	@Override
	public int upDataPrivateChatRecord(ChatMessage pushMessage,
			int new_messgae_count, boolean other_send) {
		// Stays 0 when the update throws, the same value as when no row matches, so the result
		// alone can't tell the two apart.
		int id = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			try {
				// Only content, type, unread count, read status, up_time and message_time are
				// rewritten; user_id, from_id, group_id and conversation_type keep the values
				// written at insert.
				ContentValues values = new ContentValues(
						1);
				values.put(LeanHelperSQLite.ChatRecord.MESSAGE_CONTENT,
						pushMessage.getText());
				values.put(LeanHelperSQLite.ChatRecord.MESSAGE_TYPE,
						pushMessage.getMessage_type());
				values.put(LeanHelperSQLite.ChatRecord.NEW_MESSGAE_COUNT,
						new_messgae_count);
				values.put(LeanHelperSQLite.ChatRecord.USER_READED,
						pushMessage.getMsg_audio_read_status());
				values.put(LeanHelperSQLite.ChatRecord.UP_TIME,
						System.currentTimeMillis());
				String[] mess_ids = { pushMessage.getUser_id(),
						pushMessage.getFrom_id() };
				// Returns the number of rows changed. A received message updates the row of (user_id,
				// from_id), timed by its receipt timestamp.
				if (other_send) {
					values.put(LeanHelperSQLite.ChatRecord.MESSAGE_TIME,
							pushMessage.getTimestamp());
					// With other_send the row is looked up by the recipient, the same key
					// pushMessage2ChatRecord2ContentValues wrote at insert: a message with user_id
					// U and to_id P updates the row where user_id = U and from_id = P.
					mess_ids = new String[] { pushMessage.getUser_id(),
							pushMessage.getTo_id() };
				} else {
					values.put(LeanHelperSQLite.ChatRecord.MESSAGE_TIME,
							pushMessage.getReceipt_timestamp());
				}
				// Both ids are bound as selection arguments, so they are never spliced into the
				// SQL text.
				id = db.update(LeanHelperSQLite.ChatRecord.TABBLE_NAME, values,
						LeanHelperSQLite.ChatRecord.USER_ID + " = ? and "
								+ LeanHelperSQLite.ChatRecord.FROM_ID + " = ? ",
						mess_ids);
				db.close();

			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return id;
	}

	@Override
	public int upDataPrivateChatRecordCount(String user_id, String fromid,
			int new_messgae_count) {

		// Writes only new_messgae_count for the (user_id, fromid) rows and, unlike
		// upDataPrivateChatRecord, leaves up_time and the message fields alone; returns the rows
		// changed, or 0 on no match or failure.
		int id = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();
			try {
				ContentValues values = new ContentValues(
						1);
				values.put(LeanHelperSQLite.ChatRecord.NEW_MESSGAE_COUNT,
						new_messgae_count);
				String[] mess_ids = { user_id, fromid };
				id = db.update(LeanHelperSQLite.ChatRecord.TABBLE_NAME, values,
						LeanHelperSQLite.ChatRecord.USER_ID + " = ? and "
								+ LeanHelperSQLite.ChatRecord.FROM_ID + " = ? ",
						mess_ids);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return id;
	}

	/**
	 * Builds insert values for the chat list row. With other_send, the row is keyed by the
	 * recipient's to_id and timed by the send timestamp. Without it, it is keyed by the sender's
	 * from_id and timed by the receipt timestamp.
	 */
	public ContentValues pushMessage2ChatRecord2ContentValues(
			ChatMessage pushMessage, int new_messgae_count, boolean other_send) {
		ContentValues v = new ContentValues();
		v.put(LeanHelperSQLite.ChatRecord.USER_ID, pushMessage.getUser_id());
		v.put(LeanHelperSQLite.ChatRecord.MESSAGE_CONTENT,
				pushMessage.getText());
		v.put(LeanHelperSQLite.ChatRecord.MESSAGE_TYPE,
				pushMessage.getMessage_type());
		v.put(LeanHelperSQLite.ChatRecord.NEW_MESSGAE_COUNT,
				new_messgae_count);
		v.put(LeanHelperSQLite.ChatRecord.USER_READED,
				pushMessage.getMsg_audio_read_status());
		// group_id is stored as an empty string rather than left null.
		v.put(LeanHelperSQLite.ChatRecord.GROUP_ID, "");
		// up_time records when the row was written, apart from message_time, which comes from the
		// message itself.
		v.put(LeanHelperSQLite.ChatRecord.UP_TIME,
				System.currentTimeMillis());
		v.put(LeanHelperSQLite.ChatRecord.CONVERSATION_TYPE,
				pushMessage.getMsg_conversation_type());
		if (other_send) {
			v.put(LeanHelperSQLite.ChatRecord.FROM_ID, pushMessage.getTo_id());
			v.put(LeanHelperSQLite.ChatRecord.MESSAGE_TIME,
					pushMessage.getTimestamp());
		} else {
			v.put(LeanHelperSQLite.ChatRecord.FROM_ID, pushMessage.getFrom_id());
			v.put(LeanHelperSQLite.ChatRecord.MESSAGE_TIME,
					pushMessage.getReceipt_timestamp());
		}
		return v;
	}

	@Override
	public ChatRecord queryChatRecordById(long id) {
		ChatRecord chatRecord = null;
		Cursor chatrecordCursor = null;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();

			String[] id_v = { String.valueOf(id) };
			try {
				// 查询记录
				chatrecordCursor = db.query(LeanHelperSQLite.ChatRecord.TABBLE_NAME,
						null, LeanHelperSQLite.ChatRecord._ID + " = ? ", id_v,
						null, null, null);
				if (null != chatrecordCursor) {
					// If no row has this _id, moveToFirst leaves the cursor before the first row,
					// reading the columns throws, and the catch logs it before chatRecord is set,
					// so null is returned; a failing query also returns null.
					chatrecordCursor.moveToFirst();
					chatRecord = cursor2ChatRecord(chatrecordCursor);
				}

				db.close();

			} catch (Exception e) {
				e.printStackTrace();
				db.close();
				if (null != chatrecordCursor)
					chatrecordCursor.close();
			} finally {
				db.close();
				if (null != chatrecordCursor)
					chatrecordCursor.close();

			}
		}
		return chatRecord;
	}

	@Override
	public List<ChatRecord> queryChatRecordList(String user_id) {
		List<ChatRecord> chatRecordList = new ArrayList<ChatRecord>();
		Cursor chatrecordCursor = null;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();

			// A null user_id becomes the text "null" here, so the query then matches only rows
			// that store that text.
			String[] user = { String.valueOf(user_id) };
			try {
				// 查询记录
				chatrecordCursor = db.query(LeanHelperSQLite.ChatRecord.TABBLE_NAME,
						null, LeanHelperSQLite.ChatRecord.USER_ID + " = ? ", user,
						null, null, null);
				// moveToNext starts from before the first row, so the loop visits each row once
				// and adds nothing for an empty cursor; no order is given, so rows come in the
				// order SQLite returns them, and if reading fails midway the list keeps the rows
				// read so far.
				while (chatrecordCursor.moveToNext()) {
					chatRecordList.add(cursor2ChatRecord(chatrecordCursor));
				}

				db.close();

			} catch (Exception e) {
				e.printStackTrace();
				db.close();
				if (null != chatrecordCursor)
					chatrecordCursor.close();
			} finally {
				db.close();
				if (null != chatrecordCursor)
					chatrecordCursor.close();

			}
		}
		return chatRecordList;
	}

	@Override
	public int queryPrivateChatRecord(String user_id, String fromid) {
		Cursor chatrecordCursor = null;
		// Counts the summary rows for the pair rather than testing existence, so the result can
		// exceed 1 when the pair was inserted more than once.
		int resoult = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen())
				db = helperSQLite.getWritableDatabase();


			try {
				// 查询记录

				String[] mess_id = { user_id, fromid };
				chatrecordCursor = db.query(LeanHelperSQLite.ChatRecord.TABBLE_NAME,
						null,
						LeanHelperSQLite.ChatRecord.USER_ID + " = ? and "
								+ LeanHelperSQLite.ChatRecord.FROM_ID + " = ? ",
						mess_id, null, null, null);

				if (null != chatrecordCursor)
					resoult = chatrecordCursor.getCount();
				db.close();

			} catch (Exception e) {
				// A failed query is reported as 0, the same as a pair with no row.
				resoult = 0;
				e.printStackTrace();
				db.close();
				if (null != chatrecordCursor)
					chatrecordCursor.close();
			} finally {
				db.close();
				if (null != chatrecordCursor)
					chatrecordCursor.close();

			}
		}
		return resoult;
	}
}
