/*
 * Robolectric tests that go through LeanPushLib and LeanChatUtil: logging in, receiving messages,
 * logging out, and building the intent that opens a private chat. callback records "ok" or "fail",
 * and chatCallback records the intent or the error text. The tests expect these callbacks to have
 * run by the time each call returns. receive delivers a text message to client me whose id equals
 * its text and whose send time is five before its receipt time.
 */
package com.app.leanpushlibs;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import com.app.leanpushlibs.db.ChatMessageDaoImp;
import com.app.leanpushlibs.db.ChatRecordDaoImp;
import com.app.leanpushlibs.manager.AVImClientManager;
import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.ChatRecord;
import com.app.leanpushlibs.model.PushMessageConversationType;
import com.app.leanpushlibs.utils.LeanChatUtil;
import com.app.leanpushlibs.utils.LeanSpUtil;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.yg.app.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeanPushLibTest {
    private Application app;
    /**
     * ConnectCallback outcomes, in call order.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private LeanPushLib.ConnectCallback callback() {
        return new LeanPushLib.ConnectCallback() {
            public void succeed() { results.add("ok"); }
            public void failure(String error) { results.add("fail"); }
        };
    }

    private LeanChatUtil.ChatCallback chatCallback(final List<Object> out) {
        return new LeanChatUtil.ChatCallback() {
            public void succeed(Intent intent) { out.add(intent); }
            public void failure(String errorMsg) { out.add(errorMsg); }
        };
    }

    private void receive(String from, String text, long receipt) {
        AVIMTextMessage m = new AVIMTextMessage();
        m.setMessageId(text);
        m.setFrom(from);
        m.setText(text);
        m.setTimestamp(receipt - 5);
        m.setReceiptTimestamp(receipt);
        AVIMMessageManager.receiveMessage(m, AVIMClient.getInstance("me"));
    }

    @Test
    public void loginReceiveLogout() {
        // true saves me as the client id once the open succeeds.
        LeanPushLib.connect("me", callback(), true);
        assertEquals("[ok]", results.toString());
        assertEquals("me", AVImClientManager.getInstance().getClient().getClientId());
        assertEquals("me", LeanSpUtil.getInstance(app).getClientId());

        // Two messages from peer: both rows are stored with the newest first, and the single
        // chat-list row carries 2 unread, the latest text and the receipt time 200.
        receive("peer", "hi", 100);
        receive("peer", "again", 200);
        List<ChatMessage> msgs = new ChatMessageDaoImp(app).queryPrivateChatMessageList("me", "peer", 0, 0);
        assertEquals(2, msgs.size());
        assertEquals("again", msgs.get(0).getText());
        List<ChatRecord> rows = new ChatRecordDaoImp(app).queryChatRecordList("me");
        assertEquals(1, rows.size());
        ChatRecord row = rows.get(0);
        assertEquals("peer", row.getFrom_id());
        assertEquals(2, row.getNew_messgae_count());
        assertEquals("again", row.getMessage_content());
        assertEquals("200", row.getMessage_time());

        // Closing with true drops the manager's client and empties the saved id.
        LeanPushLib.close(true);
        assertNull(AVImClientManager.getInstance().getClient());
        assertEquals("", LeanSpUtil.getInstance(app).getClientId());
    }

    @Test
    public void connectFailsForEmptyIdAndKeepsNothing() {
        // The empty id fails to open, so neither the manager's client nor the saved id is set.
        LeanPushLib.connect("", callback(), true);
        assertEquals("[fail]", results.toString());
        assertNull(AVImClientManager.getInstance().getClient());
        assertEquals("", LeanSpUtil.getInstance(app).getClientId());
    }

    @Test
    public void privateChatIntent() {
        LeanPushLib.connect("me", callback(), true);
        List<Object> out = new ArrayList<>();
        LeanChatUtil.getInstance().intentPrivateChatActivity(app, "peer", chatCallback(out));
        // The first call uses the private conversation type by default; the second passes type 7,
        // which lands in the same extra.
        LeanChatUtil.getInstance().intentPrivateChatActivity(7, app, "peer", chatCallback(out));
        Intent i = (Intent) out.get(0);
        assertEquals("me", i.getStringExtra("clientId"));
        assertEquals("peer", i.getStringExtra("memberId"));
        assertEquals(PushMessageConversationType.PRIVATE_TYPE, i.getIntExtra("avimConversationType", -1));
        assertEquals(7, ((Intent) out.get(1)).getIntExtra("avimConversationType", -1));
    }

    @Test
    public void privateChatFailsForEmptyMemberOrClosedClient() {
        List<Object> out = new ArrayList<>();
        LeanChatUtil u = LeanChatUtil.getInstance();
        u.intentPrivateChatActivity(app, "peer", chatCallback(out));
        u.intentPrivateChatActivity(1, app, "peer", chatCallback(out));
        LeanPushLib.connect("me", callback(), true);
        u.intentPrivateChatActivity(app, "", chatCallback(out));
        u.intentPrivateChatActivity(1, app, null, chatCallback(out));
        LeanPushLib.close(true);
        u.intentPrivateChatActivity(app, "peer", chatCallback(out));
        // Without an open client the answer is the init failure text. With a client, an empty or
        // null member id gives the member error. After close, the init failure text comes back.
        assertEquals("[初始化失败..., 初始化失败..., MemberId cannot be empty, MemberId cannot be empty, 初始化失败...]",
                out.toString());
    }
}
