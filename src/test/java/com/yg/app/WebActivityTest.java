/*
 * Robolectric tests of WebActivity and the JavaScript bridge that its page reaches under the name
 * PINGPP_ANDROID_SDK. The tests cover page loading, link routing, the back key, payment, WeChat
 * sharing, IM login and logout, and push notifications. setUp opens the screen through open(),
 * which also captures its WebView and bridge object into fields that the tests share. pay() drives
 * a whole payment: it runs ChargeServer on the same port as the page, waits for the payment screen
 * to start, then feeds that screen's result back into WebActivity.
 */
package com.yg.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import charge.ChargeServer;

import com.app.leanpushlibs.manager.AVImClientManager;
import com.pingplusplus.android.PaymentActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yg.app.sp.SpImp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private Application app;
    /**
     * These three fields are replaced on every open() call, so after opening a second screen they
     * point at that screen's view and bridge.
     */
    private WebActivity a;
    private WebView web;
    private WebActivity.JSInterface js;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        a = open(new Intent(app, WebActivity.class));
    }

    @After
    public void tearDown() {
        // answerWith sets static state that outlives the test, so it is reset to cancel after
        // pay() has set another answer.
        PaymentActivity.answerWith("cancel");
    }

    private WebActivity open(Intent i) {
        WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        web = w.findViewById(R.id.webView);
        // The bridge object registered under this name receives the page's calls, such as callPay,
        // shareLink, appLogin, appLogout and msgback.
        js = (WebActivity.JSInterface) shadowOf(web).getJavascriptInterface("PINGPP_ANDROID_SDK");
        return w;
    }

    private void idle() {
        // Runs the tasks already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void loadsConfiguredPageWithUserAgentAndCallsFunMeta() {
        // The start page lives on port 8765, the same port that pay() serves the charge endpoint
        // on.
        assertEquals("http://127.0.0.1:8765/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" yunzhong"));
        ReflectionHelpers.setField(web, "mBottom", 480); // the shadow web view has no size; hdpi: 480 px = 320 dp
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:8765/");
        // Trace: at hdpi the density is 1.5, so a 480 px view height gives 320 dp, which is passed
        // to fun_meta.
        assertEquals("javascript:fun_meta(320)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void handsTelMailtoGeoAndOtherSitesLinksToSystem() {
        WebViewClient c = shadowOf(web).getWebViewClient();
        // Each of these schemes, and any host other than the page's own, goes to the system as
        // ACTION_VIEW with the URL as its data, and the call returns true.
        for (String url : new String[] {"tel:10086", "mailto:a@b.cn", "geo:30.5,114.3", "http://other.example/pay"}) {
            assertTrue(url, c.shouldOverrideUrlLoading(web, url));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(url, i.getDataString());
        }
        // A URL on the page's own host stays in the WebView: the call returns false and starts
        // nothing.
        assertFalse(c.shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/next"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInHistoryElseAsksToExit() {
        // With history, back only calls goBack and shows no dialog. Without history, back shows
        // the exit confirmation instead.
        shadowOf(web).setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(web).setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("是否退出？", ((TextView) a.customDialog.getView().findViewById(R.id.txtMsg)).getText().toString());
        a.customDialog.getCancelBtn().performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        // checkBack shows the same dialog directly. Only the confirm button finishes the screen.
        a.checkBack();
        assertTrue(d.isShowing());
        a.customDialog.getSureBtn().performClick();
        assertTrue(a.isFinishing());
    }

    // Runs callPay against the charge stand-in, lets the payment screen answer, and hands its answer back.
    private String pay(String answer) throws Exception {
        SpImp.getInstance(a).setToken("tok9");
        PaymentActivity.answerWith(answer);
        HttpServer server = ChargeServer.start(8765);
        // The form is kept in a one-slot array because the lambda runs on the server's thread and
        // can only capture effectively final locals.
        String[] form = new String[1];
        try {
            // ChargeServer's own /charge handler, wrapped to keep the posted form (the charge it answers has no token)
            HttpHandler real = new ChargeServer.ChargeHandler();
            // HttpServer refuses a second context on a path that already has one, so the original
            // handler is removed first.
            server.removeContext("/charge");
            server.createContext("/charge", ex -> {
                byte[] body = ex.getRequestBody().readAllBytes();
                form[0] = new String(body, "UTF-8");
                // readAllBytes used up the request stream, so a copy is put back for the real
                // handler to read.
                ex.setStreams(new ByteArrayInputStream(body), null);
                real.handle(ex);
            });
            js.callPay("wx", "100", "SN1");
            IntentForResult started = null;
            // callPay fetches the charge off the main thread and posts its result back. The loop
            // keeps running posted tasks every 10 ms until the payment screen starts or 10 s pass.
            for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                idle();
                started = shadowOf(a).getNextStartedActivityForResult();
            }
            assertNotNull("payment screen not started", started);
            // Padding with & matches token=tok9 only as a whole field. For example,
            // "a=1&token=tok9" becomes "&a=1&token=tok9&", which contains "&token=tok9&".
            assertTrue(form[0], ("&" + form[0] + "&").contains("&token=tok9&"));
            assertEquals(2, started.requestCode);
            Intent i = started.intent;
            // The intent names the wxapi pay screen, and the manifest must resolve that name as an
            // alias whose target is PaymentActivity.
            assertEquals("com.yg.app.wxapi.WXPayEntryActivity", i.getComponent().getClassName());
            ResolveInfo ri = a.getPackageManager().resolveActivity(i, 0);
            assertNotNull(ri);
            assertEquals(PaymentActivity.class.getName(), ri.activityInfo.targetActivity);
            JSONObject charge = new JSONObject(i.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
            assertEquals("wx", charge.getString("channel"));
            assertEquals("100", charge.getString("amount"));
            assertEquals("SN1", charge.getString("order_no"));
            // The payment screen is run by itself, and its result code and data are handed back as
            // if it had returned for request code 2.
            Activity p = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
            shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
            idle();
            return shadowOf(web).getLastLoadedUrl();
        } finally {
            // Stopping the server frees port 8765 for the next pay() call in the same test.
            server.stop(0);
        }
    }

    @Test
    public void payLoadsSuccessPage() throws Exception {
        assertEquals("http://127.0.0.1:8765/success", pay("success"));
    }

    @Test
    public void payCancelAndFailToast() throws Exception {
        // Cancel and fail both leave the start page loaded and differ only in the toast they show.
        assertEquals("http://127.0.0.1:8765/", pay("cancel"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:8765/", pay("fail"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWeChatFriendsAndMoments() {
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE"};
        int[] ids = {R.id.imageButton1, R.id.imageButton2};
        // The ShareAction log accumulates across iterations, so pass k reads entry k.
        for (int k = 0; k < 2; k++) {
            js.shareLink("T" + k, "http://127.0.0.1:8765/p", "http://127.0.0.1:8765/i.png", "C");
            PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(ids[k]).performClick();
            assertFalse(pop.isShowing());
            idle();
            assertEquals(platforms[k] + " title=T" + k + " text=C image=http://127.0.0.1:8765/i.png url=http://127.0.0.1:8765/p",
                    ShadowLog.getLogsForTag("ShareAction").get(k).msg);
        }
    }

    @Test
    public void shareFromBridgeThreadShowsPopupOnUiThread() throws Exception {
        // Bridge calls arrive off the main thread. shareLink must post the popup to the UI thread,
        // which idle() then runs.
        Thread bridge = new Thread(() -> js.shareLink("T", "http://127.0.0.1:8765/p", "http://127.0.0.1:8765/i.png", "C"));
        bridge.start();
        bridge.join();
        idle();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The popup's views must belong to the main looper's thread, not to the bridge thread.
        assertSame(Looper.getMainLooper().getThread(), pop.getContentView().getHandler().getLooper().getThread());
    }

    @Test
    public void loginSavesTokenAndConnectsIm() {
        // appLogin stores the id as the token and opens an IM client under the same id.
        js.appLogin("u1");
        assertEquals("u1", SpImp.getInstance(a).getToken());
        assertEquals("u1", AVImClientManager.getInstance().getClient().getClientId());
    }

    @Test
    public void loginFailureToasts() {
        // The IM client's open fails for an empty id. The failure shows a toast and leaves no
        // client set.
        js.appLogin("");
        idle();
        assertEquals("初始化leanclound失败", ShadowToast.getTextOfLatestToast());
        assertNull(AVImClientManager.getInstance().getClient());
    }

    @Test
    public void logoutClearsTokenClosesImCancelsNotifications() {
        js.appLogin("u1");
        // The push is sent after login, so logout must cancel a notification that is really
        // showing.
        push("http://127.0.0.1:8765/m", "3");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        js.appLogout();
        // Logout leaves an empty token rather than null.
        assertEquals("", SpImp.getInstance(a).getToken());
        assertNull(AVImClientManager.getInstance().getClient());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void msgbackToastsAndGoesBack() {
        shadowOf(web).setCanGoBack(true);
        // The toast shows at once, but going back is posted, so it only counts after idle().
        js.msgback();
        assertEquals("消息", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /**
     * Builds a LeanCloud-style payload in which ext is a JSON string nested inside the data. The
     * payload is broadcast on the app's notify action, and idle() lets the receiver post the
     * notification. The id becomes the notification id, so push(..., "7") is found with
     * getNotification(7).
     */
    private void push(String url, String id) {
        try {
            JSONObject ext = new JSONObject().put("url", url).put("id", id);
            String data = new JSONObject().put("alert", "新消息").put("title", "通知").put("ext", ext.toString()).toString();
            app.sendBroadcast(new Intent(app.getString(R.string.notify_action)).putExtra("com.avos.avoscloud.Data", data));
            idle();
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to fail the test without a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushNotificationOpensPushedPage() {
        push("http://127.0.0.1:8765/news", "7");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull(n);
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("通知|新消息", n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The pushed URL travels in the PARA_0 extra. Opening the saved intent loads it instead of
        // the start page.
        assertEquals("http://127.0.0.1:8765/news", i.getStringExtra(CustomReceiver.PARA_0));
        open(i);
        assertEquals("http://127.0.0.1:8765/news", shadowOf(web).getLastLoadedUrl());
    }
}
