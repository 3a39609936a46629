/*
 * Robolectric tests for the local chat store: turning LeanCloud messages into ChatMessage rows,
 * the message and chat-list DAOs, the schema helper, the saved client id, the choice of cache
 * folder, and inserts from two threads. Each test builds fresh DAOs on the test application. msg,
 * insert and page are shorthands that make an unread message, store it, and read one page of the
 * me/peer chat as row ids.
 */
package com.app.leanpushlibs;

import static com.app.leanpushlibs.model.PushMessageConversationType.PRIVATE_TYPE;
import static com.app.leanpushlibs.model.PushMessageReadStatus.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.app.leanpushlibs.db.ChatMessageDaoImp;
import com.app.leanpushlibs.db.ChatRecordDaoImp;
import com.app.leanpushlibs.db.LeanChatMessageDB;
import com.app.leanpushlibs.db.LeanHelperSQLite;
import com.app.leanpushlibs.db.UserInfoDaoImp;
import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.ChatRecord;
import com.app.leanpushlibs.model.PushUserInfo;
import com.app.leanpushlibs.utils.ChatMessageUtil;
import com.app.leanpushlibs.utils.FileUtil;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.*;
import com.yg.app.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {
    private Application app;
    private ChatMessageDaoImp messages;
    private ChatRecordDaoImp records;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        messages = new ChatMessageDaoImp(app);
        records = new ChatRecordDaoImp(app);
    }

    /**
     * Every message built here starts unread and has the text "from>to", which later assertions
     * use to tell rows apart.
     */
    private static ChatMessage msg(String user, String from, String to, int conv) {
        ChatMessage c = new ChatMessage();
        c.setUser_id(user);
        c.setFrom_id(from);
        c.setTo_id(to);
        c.setText(from + ">" + to);
        c.setMsg_conversation_type(conv);
        c.setMsg_read_status(MSG_READ_UNFINISH);
        return c;
    }

    private long insert(String user, String from, String to, int conv) {
        return messages.insertPushMessage(msg(user, from, to, conv));
    }

    /**
     * Returns ids of me's private chat with peer, newest first. As the paging test shows, belowId
     * 0 means no upper bound and size 0 means no limit on the count.
     */
    private List<Integer> page(long belowId, int size) {
        List<Integer> ids = new ArrayList<>();
        for (ChatMessage m : messages.queryPrivateChatMessageList("me", "peer", belowId, size)) ids.add(m.get_id());
        return ids;
    }

    @Test
    public void messagesOfEveryKindBecomeRows() {
        // Must be saved first, because received rows take their owner and recipient from the saved
        // client id.
        LeanSpUtil.getInstance(app).setClientId("me");
        ChatMessageUtil util = ChatMessageUtil.getInstance(app);
        AVIMImageMessage image = new AVIMImageMessage();
        image.setHeight(3);
        image.setWidth(4);
        AVIMAudioMessage audio = new AVIMAudioMessage();
        audio.setDuration(5);
        AVIMVideoMessage video = new AVIMVideoMessage();
        video.setDuration(6);
        AVIMLocationMessage location = new AVIMLocationMessage();
        location.setLocation(new AVGeoPoint(1.5, 2.5));
        // One message of each of the six kinds. kind, built from the SDK type number, labels each
        // assertion and doubles as the message text.
        AVIMTypedMessage[] all = {new AVIMTextMessage(), image, audio, video, location, new AVIMFileMessage()};
        for (AVIMTypedMessage m : all) {
            String kind = "type " + m.getMessageType();
            m.setMessageId("id");
            m.setFrom("peer");
            m.setText(kind);
            m.setAttrs(Collections.<String, Object>singletonMap("k", "v"));
            m.setTimestamp(10);
            m.setReceiptTimestamp(20);
            // Only the file message gets a URL and a size; the other kinds must come out with ""
            // and 0.
            boolean file = m instanceof AVIMFileMessage;
            if (file) {
                ((AVIMFileMessage) m).setFileUrl("http://f");
                ((AVIMFileMessage) m).setSize(9);
            }
            ChatMessage in = util.getChatMessageByReceive(m);
            // The same message turned into an outgoing row from me to friend.
            ChatMessage out = util.getChatMessageBySend(m, "friend", PRIVATE_TYPE);
            // The two status numbers are joined with no separator, so received rows must end in 02
            // (unread, audio not played) and sent rows in 13 (read, audio failure).
            assertEquals(kind, "peer|me|id|10|20|" + MSG_READ_UNFINISH + MSG_READ_AUDIO_UNFINISH,
                    in.getFrom_id() + "|" + in.getTo_id() + "|" + in.getMessage_id() + "|" + in.getTimestamp() + "|"
                            + in.getReceipt_timestamp() + "|" + in.getMsg_read_status() + in.getMsg_audio_read_status());
            assertEquals(kind, "me|friend|" + MSG_READ_FINISH + MSG_READ_AUDIO_FAILURE,
                    out.getFrom_id() + "|" + out.getTo_id() + "|" + out.getMsg_read_status() + out.getMsg_audio_read_status());
            // Fields are copied alike in both directions. A field a kind lacks stays zero; for
            // example, height 3 and width 4 appear only on the image.
            for (ChatMessage c : new ChatMessage[]{in, out}) {
                assertEquals(kind, "me", c.getUser_id());
                assertEquals(kind, m.getMessageType(), c.getMessage_type());
                assertEquals(kind, kind, c.getText());
                assertEquals(kind, m.getContent(), c.getContent());
                // The attrs map is stored as its toString text.
                assertEquals(kind, "{k=v}", c.getAttrs());
                assertEquals(kind, PRIVATE_TYPE, c.getMsg_conversation_type());
                assertEquals(kind, file ? "http://f" : "", c.getFile_url());
                assertEquals(kind, file ? 9 : 0, c.getSize());
                assertEquals(kind, m == image ? 3 : 0, c.getHeight());
                assertEquals(kind, m == image ? 4 : 0, c.getWidth());
                assertEquals(kind, m == audio ? 5 : m == video ? 6 : 0, c.getDuration(), 0);
                assertEquals(kind, m == location ? 1.5 : 0, c.getLatitude(), 0);
                assertEquals(kind, m == location ? 2.5 : 0, c.getLongitude(), 0);
            }
        }
    }

    @Test
    public void storesCountsUpdatesAndMarksRead() {
        long first = insert("me", "peer", "me", PRIVATE_TYPE);
        insert("me", "peer", "me", PRIVATE_TYPE);
        // An outgoing message to peer and one from x: neither counts toward peer's unread total,
        // which is why it is 2 and not 3.
        insert("me", "me", "peer", PRIVATE_TYPE);
        insert("me", "x", "me", PRIVATE_TYPE);
        assertEquals(2, messages.queryPivateChatUnReadCount("me", "peer"));
        assertEquals(1, messages.queryPivateChatUnReadCount("me", "x"));

        // Single-column updates by row id return the number of rows changed: 1 for an existing id,
        // 0 for id 99, which does not exist.
        assertEquals(1, messages.upDataChatMessageBy_Id((int) first, LeanChatMessageDB.MSG_AUDIO_READ_STATUS, 7));
        assertEquals(1, messages.upDataChatMessageBy_Id((int) first, LeanChatMessageDB.LOCAL_FILE_PATH, "/p"));
        assertEquals(0, messages.upDataChatMessageBy_Id(99, LeanChatMessageDB.LOCAL_FILE_PATH, "/q"));
        // A page below first + 1 with size 1 holds row first alone, so both updated columns can be
        // read back.
        ChatMessage stored = messages.queryPrivateChatMessageList("me", "peer", first + 1, 1).get(0);
        assertEquals("peer>me|7|/p", stored.getText() + "|" + stored.getMsg_audio_read_status() + "|" + stored.getLocal_file_path());

        // Only the two unread rows from peer become read; x's row and the outgoing row keep their
        // state.
        assertEquals(2, messages.upDataReadStateForPivate("me", "peer", MSG_READ_UNFINISH, MSG_READ_FINISH));
        assertEquals(0, messages.queryPivateChatUnReadCount("me", "peer"));
        assertEquals(1, messages.queryPivateChatUnReadCount("me", "x"));
    }

    @Test
    public void pagesPrivateChatByIdNewestFirstInBothDirections() {
        // Ids run 1 to 7. Row 3 comes from x, row 6 has conversation type 2 and row 7 belongs to
        // user you, so only 1, 2, 4 and 5 form me's private chat with peer, mixing received and
        // sent rows.
        insert("me", "peer", "me", PRIVATE_TYPE);
        insert("me", "me", "peer", PRIVATE_TYPE);
        insert("me", "x", "me", PRIVATE_TYPE);
        insert("me", "peer", "me", PRIVATE_TYPE);
        insert("me", "me", "peer", PRIVATE_TYPE);
        insert("me", "peer", "me", 2);
        insert("you", "peer", "me", PRIVATE_TYPE);
        // Two rows from the top, then two below id 4, then nothing below id 1; size 0 returns all
        // four.
        assertEquals("[5, 4]", page(0, 2).toString());
        assertEquals("[2, 1]", page(4, 2).toString());
        assertEquals("[]", page(1, 2).toString());
        assertEquals("[5, 4, 2, 1]", page(0, 0).toString());
    }

    @Test
    public void chatListRowsForReceivedMessages() {
        ChatMessage m = msg("me", "peer", "me", PRIVATE_TYPE);
        m.setReceipt_timestamp(100);
        m.setTimestamp(90);
        // With other_send false the row is keyed by the sender, and its time is the receipt
        // timestamp 100, not the send timestamp 90.
        long id = records.insertPrivateChatRecord(m, 1, false);
        assertEquals(1, records.queryPrivateChatRecord("me", "peer"));
        ChatRecord row = records.queryChatRecordById(id);
        assertEquals("me|peer|peer>me|100|1", row.getUser_id() + "|" + row.getFrom_id() + "|"
                + row.getMessage_content() + "|" + row.getMessage_time() + "|" + row.getNew_messgae_count());

        m.setText("later");
        m.setReceipt_timestamp(200);
        // The update finds the row by user and sender, returns 1, and replaces the text, time and
        // unread count.
        assertEquals(1, records.upDataPrivateChatRecord(m, 2, false));
        row = records.queryChatRecordById(id);
        assertEquals("later|200|2", row.getMessage_content() + "|" + row.getMessage_time() + "|" + row.getNew_messgae_count());
        // Resets only the unread count.
        assertEquals(1, records.upDataPrivateChatRecordCount("me", "peer", 0));
        assertEquals(0, records.queryChatRecordById(id).getNew_messgae_count());
        assertEquals(1, records.queryChatRecordList("me").size());
        assertEquals(0, records.queryChatRecordList("you").size());
        // A missing id gives null, not an empty record.
        assertNull(records.queryChatRecordById(99));
    }

    @Test
    public void chatListRowForSentMessageIsKeyedByRecipient() {
        ChatMessage m = msg("me", "me", "friend", PRIVATE_TYPE);
        m.setTimestamp(300);
        m.setReceipt_timestamp(310);
        // With other_send true the row is keyed by the recipient friend and uses the send
        // timestamp 300, not the receipt 310. No row exists with me as the other party.
        long id = records.insertPrivateChatRecord(m, 0, true);
        ChatRecord row = records.queryChatRecordById(id);
        assertEquals("me|friend|300", row.getUser_id() + "|" + row.getFrom_id() + "|" + row.getMessage_time());
        assertEquals(1, records.queryPrivateChatRecord("me", "friend"));
        assertEquals(0, records.queryPrivateChatRecord("me", "me"));

        m.setTimestamp(400);
        m.setReceipt_timestamp(410);
        // The update finds the same row through the recipient and moves its time to 400.
        assertEquals(1, records.upDataPrivateChatRecord(m, 0, true));
        assertEquals("400", records.queryChatRecordById(id).getMessage_time());
        List<ChatRecord> list = records.queryChatRecordList("me");
        assertEquals(1, list.size());
        assertEquals("friend", list.get(0).getFrom_id());
    }

    @Test
    public void schemaClientIdAndCacheFolder() {
        SQLiteDatabase db = LeanHelperSQLite.getInstance(app).getWritableDatabase();
        // Opening the writable database leaves it at VERSION. All three tables must then exist,
        // and an unknown or null name reports false.
        assertEquals(LeanHelperSQLite.VERSION, db.getVersion());
        for (String table : new String[]{"chatmessage", "chatrecord", "user_info"})
            assertTrue(table, LeanHelperSQLite.tabbleIsExist(table, db));
        assertFalse(LeanHelperSQLite.tabbleIsExist("nope", db));
        assertFalse(LeanHelperSQLite.tabbleIsExist(null, db));
        insert("me", "peer", "me", PRIVATE_TYPE);
        PushUserInfo user = new PushUserInfo();
        user.setUser_id("u1");
        new UserInfoDaoImp(app).insertUserInfo(user);
        LeanHelperSQLite helper = LeanHelperSQLite.getInstance(app);
        // An upgrade from the previous version empties the message table but keeps user_info, so
        // the unread count drops to 0 while u1 is still found.
        helper.onUpgrade(helper.getWritableDatabase(), LeanHelperSQLite.VERSION - 1, LeanHelperSQLite.VERSION);
        assertEquals(0, messages.queryPivateChatUnReadCount("me", "peer"));
        assertEquals(1, new UserInfoDaoImp(app).queryUserInfo("u1", true));

        // The client id reads as empty until one is saved.
        assertEquals("", LeanSpUtil.getInstance(app).getClientId());
        LeanSpUtil.getInstance(app).setClientId("me");
        assertEquals("me", LeanSpUtil.getInstance(app).getClientId());

        // With external storage mounted the external cache folder is chosen, otherwise the
        // internal one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertNotNull(FileUtil.getAvailableCacheDir(app));
        assertEquals(app.getExternalCacheDir(), FileUtil.getAvailableCacheDir(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(app.getCacheDir(), FileUtil.getAvailableCacheDir(app));
    }

    @Test
    public void chatListQueriesAnswerEmptyWhenTheQueryFails() {
        // With the chat-list table gone, each query catches the failure and answers empty: an
        // empty list, 0, or null.
        LeanHelperSQLite.getInstance(app).getWritableDatabase().execSQL("drop table chatrecord");
        assertEquals(0, records.queryChatRecordList("me").size());
        assertEquals(0, records.queryPrivateChatRecord("me", "peer"));
        assertNull(records.queryChatRecordById(1));
    }

    @Test
    public void twoThreadsStoreThroughTheirOwnDaosWithoutLosingRows() throws Exception {
        // Each thread uses its own DAO on the same database: user inserts run on a second thread,
        // message inserts run here.
        UserInfoDaoImp users = new UserInfoDaoImp(app);
        long[] failures = new long[1];
        Thread other = new Thread(() -> {
            for (int k = 0; k < 200; k++) {
                PushUserInfo user = new PushUserInfo();
                user.setUser_id("u" + k);
                // A row id of 0 or less counts as a failed insert.
                if (users.insertUserInfo(user) <= 0) failures[0]++;
            }
        });
        other.start();
        int lost = 0;
        for (int k = 0; k < 200; k++) {
            if (insert("me", "peer", "me", PRIVATE_TYPE) <= 0) lost++;
        }
        other.join();
        // No insert may fail, and all 200 rows of each kind must be readable afterwards.
        assertEquals(0, lost + failures[0]);
        assertEquals(200, messages.queryPivateChatUnReadCount("me", "peer"));
        assertEquals(200, users.queryUserInfoList().size());
    }
}
