/*
 * Stores and reads chat messages in a local SQLite table through the helper from
 * LeanHelperSQLite.getInstance. Each database method locks that helper and reopens the cached
 * database if an earlier call closed it. It then runs one insert, query or update and closes the
 * database before it releases the lock. message2ContentValues and cursor2Message map ChatMessage
 * fields to and from columns, and _ID is read back but never written. The private-chat methods
 * match rows on the owning user_id and the PRIVATE_TYPE conversation type.
 */
package com.app.leanpushlibs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.PushMessageConversationType;
import com.app.leanpushlibs.model.PushMessageReadStatus;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDaoImp implements ChatMessageDao {

	/**
	 * Obtained from LeanHelperSQLite.getInstance; every database method in this class synchronizes
	 * on this object while it touches db.
	 */
	private LeanHelperSQLite helperSQLite;
	/**
	 * Opened in the constructor and closed at the end of every database call, so each method
	 * reassigns it from the helper when it finds it closed.
	 */
	private SQLiteDatabase db;

	/**
	 * Default page size used when a caller passes a page_size of 0 or less.
	 */
	public static final int PAGECOUNT = 20;

	/**
	 * Opens a writable database at once, so the first call does not need to reopen it.
	 */
	public ChatMessageDaoImp(Context context) {
		helperSQLite = LeanHelperSQLite.getInstance(context);
		db = helperSQLite.getWritableDatabase();
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must have moved it onto a row,
	 * and the query must include all these columns; queryPrivateChatMessageList passes a null
	 * projection, which selects every column.
	 */
	public static ChatMessage cursor2Message(Cursor cursor) {
		ChatMessage chatMessage = new ChatMessage();

		chatMessage.set_id(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB._ID)));

		chatMessage.setUser_id(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.USER_ID)));

		chatMessage.setMessage_id(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.MESSAGE_ID)));

		chatMessage.setContent(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.CONTENT)));

		chatMessage.setMessage_status(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.MESSAGE_STATUS)));

		chatMessage.setMessage_type(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.MESSAGE_TYPE)));

		chatMessage.setFrom_id(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.FROM_ID)));

		chatMessage.setTo_id(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.TO_ID)));

		chatMessage.setAttrs(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.ATTRS)));

		chatMessage.setReceipt_timestamp(cursor.getLong(cursor
				.getColumnIndex(LeanChatMessageDB.RECEIPT_TIMESTAMP)));

		chatMessage.setTimestamp(cursor.getLong(cursor
				.getColumnIndex(LeanChatMessageDB.TIMESTAMP)));

		chatMessage.setMessage_io_type(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.MESSAGE_IO_TYPE)));

		chatMessage.setFile_url(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.FILE_URL)));

		chatMessage.setLocal_file_path(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.LOCAL_FILE_PATH)));

		chatMessage.setSize(cursor.getLong(cursor
				.getColumnIndex(LeanChatMessageDB.SIZE)));

		chatMessage.setHeight(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.HEIGHT)));

		chatMessage.setWidth(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.WIDTH)));

		chatMessage.setText(cursor.getString(cursor
				.getColumnIndex(LeanChatMessageDB.TEXT)));

		chatMessage.setDuration(cursor.getDouble(cursor
				.getColumnIndex(LeanChatMessageDB.DURATION)));

		chatMessage.setLatitude(cursor.getDouble(cursor
				.getColumnIndex(LeanChatMessageDB.LATITUDE)));

		chatMessage.setLongitude(cursor.getDouble(cursor
				.getColumnIndex(LeanChatMessageDB.LONGITUDE)));

		chatMessage.setMsg_read_status(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.MSG_READ_STATUS)));

		chatMessage.setMsg_audio_read_status(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.MSG_AUDIO_READ_STATUS)));

		chatMessage.setMsg_conversation_type(cursor.getInt(cursor
				.getColumnIndex(LeanChatMessageDB.MSG_CONVERSATION_TYPE)));
		return chatMessage;
	}

	@Override
	public long insertPushMessage(ChatMessage message) {
		// Stays -1 if the insert throws; SQLiteDatabase.insert also returns -1 when the row cannot
		// be inserted, otherwise the new row id.
		long result = -1L;
		// The reopen check, the insert and the close all run inside the lock on the shared helper,
		// so no other DAO closes the database while this one uses it.
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			try {
				result = db.insert(LeanChatMessageDB._NAME, null,
						message2ContentValues(message));
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return result;
	}

	/**
	 * Puts one value per ChatMessage field but leaves _ID out, so the stored row id is never taken
	 * from the message.
	 */
	public ContentValues message2ContentValues(ChatMessage chatMessage) {
		ContentValues values = new ContentValues();
		values.put(LeanChatMessageDB.USER_ID, chatMessage.getUser_id());
		values.put(LeanChatMessageDB.MESSAGE_ID, chatMessage.getMessage_id());
		values.put(LeanChatMessageDB.CONTENT, chatMessage.getContent());
		values.put(LeanChatMessageDB.MESSAGE_STATUS,
				chatMessage.getMessage_status());
		values.put(LeanChatMessageDB.MESSAGE_TYPE, chatMessage.getMessage_type());
		values.put(LeanChatMessageDB.FROM_ID, chatMessage.getFrom_id());
		values.put(LeanChatMessageDB.TO_ID, chatMessage.getTo_id());
		values.put(LeanChatMessageDB.ATTRS, chatMessage.getAttrs());
		values.put(LeanChatMessageDB.RECEIPT_TIMESTAMP,
				chatMessage.getReceipt_timestamp());
		values.put(LeanChatMessageDB.TIMESTAMP, chatMessage.getTimestamp());
		values.put(LeanChatMessageDB.MESSAGE_IO_TYPE,
				chatMessage.getMessage_io_type());
		values.put(LeanChatMessageDB.FILE_URL, chatMessage.getFile_url());
		values.put(LeanChatMessageDB.LOCAL_FILE_PATH,
				chatMessage.getLocal_file_path());
		values.put(LeanChatMessageDB.SIZE, chatMessage.getSize());
		values.put(LeanChatMessageDB.HEIGHT, chatMessage.getHeight());
		values.put(LeanChatMessageDB.WIDTH, chatMessage.getWidth());
		values.put(LeanChatMessageDB.TEXT, chatMessage.getText());
		values.put(LeanChatMessageDB.DURATION, chatMessage.getDuration());
		values.put(LeanChatMessageDB.LATITUDE, chatMessage.getLatitude());
		values.put(LeanChatMessageDB.LONGITUDE, chatMessage.getLongitude());
		values.put(LeanChatMessageDB.MSG_READ_STATUS,
				chatMessage.getMsg_read_status());
		values.put(LeanChatMessageDB.MSG_AUDIO_READ_STATUS,
				chatMessage.getMsg_audio_read_status());
		values.put(LeanChatMessageDB.MSG_CONVERSATION_TYPE,
				chatMessage.getMsg_conversation_type());
		return values;
	}

	@Override
	public int queryPivateChatUnReadCount(String user_id, String from_id) {
		int count = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			try {
				String selection = LeanChatMessageDB.USER_ID + " = ?  and "
						+ LeanChatMessageDB.FROM_ID + " = ? and "
						+ LeanChatMessageDB.TO_ID + " = ? and "
						+ LeanChatMessageDB.MSG_CONVERSATION_TYPE + " = ? and "
						+ LeanChatMessageDB.MSG_READ_STATUS + " =? ";
				// user_id fills both the USER_ID and TO_ID placeholders, so messages the user sent
				// are not counted.
				String[] selectionArgs = new String[] { user_id, from_id, user_id,
						String.valueOf(PushMessageConversationType.PRIVATE_TYPE),
						String.valueOf(PushMessageReadStatus.MSG_READ_UNFINISH) };

				Cursor cursor = db.query(LeanChatMessageDB._NAME, null, selection,
						selectionArgs, null, null, null);
				// Only the row count is read, then the cursor is closed.
				if (null != cursor) {
					count = cursor.getCount();
					cursor.close();
				}
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return count;
	}

	@Override
	public List<ChatMessage> queryPrivateChatMessageList(String user_id,
			String from_id, long timestamp, int page_size) {
		Cursor cursor = null;
		ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
		// As in the other methods, the whole query, including the close in finally, runs inside
		// the lock on the shared helper.
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			// A timestamp of 0 or below means no upper bound: Long.MAX_VALUE makes the _ID < ?
			// test match every row.
			if (timestamp <= 0) {
				timestamp = Long.MAX_VALUE;
			}
			// For example page_size 0 or -5 becomes 20.
			if (page_size <= 0) {
				page_size = PAGECOUNT;
			}
			try {
				String selection = "" + LeanChatMessageDB._ID + " < ? and "
						+ LeanChatMessageDB.USER_ID + " = ? "
						+ " and ( (" + LeanChatMessageDB.FROM_ID + " = ?"
						+ " and " + LeanChatMessageDB.TO_ID + " = ?"
						+ " ) or ( " + LeanChatMessageDB.TO_ID
						+ " = ? and " + LeanChatMessageDB.FROM_ID
						+ " = ? ) )" + " and "
						+ LeanChatMessageDB.MSG_CONVERSATION_TYPE + " = ?";
				// Argument order follows the placeholders: the bound, the owner, then from_id and
				// user_id for messages received from from_id, then from_id and user_id again for
				// messages the user sent to from_id, then the conversation type.
				String[] selectionArgs = new String[] {
						String.valueOf(timestamp), user_id, from_id,
						user_id, from_id, user_id,
						String.valueOf(PushMessageConversationType.PRIVATE_TYPE) };
				// Newest rows come first and the offset is always 0; paging is done only through
				// the _ID bound above. With page_size 20 and a bound of 500, this returns rows
				// 499 down to the 20th older match.
				String sort = LeanChatMessageDB._ID + " desc limit "
						+ page_size + " offset " + 0;
				cursor = db.query(LeanChatMessageDB._NAME, null, selection,
						selectionArgs, null, null, sort);
				if (null != cursor) {
					// Rows are added in cursor order, so the last element has the smallest _id;
					// passing that _id as the timestamp argument fetches the next older page.
					while (cursor.moveToNext()) {
						messageList.add(cursor2Message(cursor));
					}
				}
			} catch (Exception e) {
				// On an exception, whatever rows were read before it are still returned, possibly
				// none.
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
				db.close();
			}
		}
		return messageList;
	}

	@Override
	public int upDataChatMessageBy_Id(int _id, String columnName, int stats) {
		int count = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			try {
				ContentValues values = new ContentValues(1);
				values.put(columnName, stats);
				String whereClause = LeanChatMessageDB._ID + " = ? ";
				String[] whereArgs = new String[] { String.valueOf(_id) };
				count = db.update(LeanChatMessageDB._NAME, values, whereClause,
						whereArgs);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return count;
	}

	@Override
	public int upDataChatMessageBy_Id(int _id, String columnName, String stats) {
		int count = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			try {
				ContentValues values = new ContentValues(1);
				values.put(columnName, stats);
				String whereClause = LeanChatMessageDB._ID + " = ? ";
				String[] whereArgs = new String[] { String.valueOf(_id) };
				count = db.update(LeanChatMessageDB._NAME, values, whereClause,
						whereArgs);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return count;
	}

	@Override
	public int upDataReadStateForPivate(String user_id, String from_id,
			int oldState, int stats) {
		int count = 0;
		synchronized (helperSQLite) {
			if (!db.isOpen()) {
				db = helperSQLite.getWritableDatabase();
			}
			try {
				ContentValues values = new ContentValues(1);
				values.put(LeanChatMessageDB.MSG_READ_STATUS, stats);
				StringBuilder whereClauses = new StringBuilder();
				whereClauses.append(LeanChatMessageDB.USER_ID + " = ? ").append(
						" and ");
				whereClauses.append(LeanChatMessageDB.FROM_ID + " = ? ").append(
						" and ");
				whereClauses.append(LeanChatMessageDB.TO_ID + " = ?").append(
						" and ");
				whereClauses.append(LeanChatMessageDB.MSG_READ_STATUS + " = ?")
						.append(" and ");
				whereClauses.append(LeanChatMessageDB.MSG_CONVERSATION_TYPE
						+ " =? ");
				String whereClause = whereClauses.toString();
				// user_id is passed twice, for USER_ID and TO_ID, so only received messages
				// change; the conversation type limits the update to private chats.
				String[] whereArgs = new String[] { user_id, from_id, user_id,
						String.valueOf(oldState),
						String.valueOf(PushMessageConversationType.PRIVATE_TYPE) };

				count = db.update(LeanChatMessageDB._NAME, values, whereClause,
						whereArgs);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
		}
		return count;
	}

}
