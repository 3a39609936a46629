/*
 * Robolectric tests of the app's start path, its first screens and the SpImp preference store.
 * Each test first clears the app's static singletons, because Robolectric keeps statics while
 * handing every test a new Application. assertOpened is the shared check for a screen that hands
 * over to another: it reads the next intent the screen started and asserts that the screen is
 * finishing. The launch test also checks that starting the app registers push, WeChat and
 * LeanCloud settings before any screen opens.
 */
package com.yg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.umeng.socialize.PlatformConfig;
import com.yg.app.model.UserModel;
import com.yg.app.sp.SpImp;
import com.yg.app.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before the Application is read, so that SpImp and the push-library singletons
        // are created again against this test's Context.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next one.
     * The intent must name a component, or getComponent() gives null and the check throws.
     */
    private static void assertOpened(Class<?> expected, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void startSetsUpServicesThenOpensGuideOnFirstRunAndAdvertLater() {
        assertTrue(app instanceof MyApp);
        assertEquals(WebActivity.class, PushService.getDefaultPushCallback());
        assertEquals(app.getString(R.string.wexin_app_id), PlatformConfig.getWeixinId());
        assertEquals(app.getString(R.string.lean_app_id), AVOSCloud.getApplicationId());
        // The first launch in a test opens the guide. The second launch, against the same
        // application state, opens the advert, so the first run must leave a mark that later
        // launches read.
        assertOpened(GuideActivity.class, Robolectric.setupActivity(BeginActivity.class));
        assertOpened(AdvertActivity.class, Robolectric.setupActivity(BeginActivity.class));
    }

    @Test
    public void guideTapLeadsToWeb() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertOpened(WebActivity.class, guide);
    }

    @Test
    public void advertCountsDownThenOpensWeb() {
        AdvertActivity advert = Robolectric.setupActivity(AdvertActivity.class);
        TextView countdown = advert.findViewById(R.id.ad_tv);
        // Trace of the countdown: after 1 s the label reads "3秒关闭", and after 4 s it reads "0秒关闭".
        // The screen stays open until that last tick and is finishing right after it.
        for (int n = 3; n >= 0; n--) {
            assertFalse(advert.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(n + "秒关闭", countdown.getText().toString());
        }
        assertOpened(WebActivity.class, advert);
    }

    @Test
    public void advertLeftWithBackOpensNothingLater() {
        ActivityController<AdvertActivity> c = Robolectric.buildActivity(AdvertActivity.class).setup();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // Five seconds is longer than the whole countdown, so a tick still pending after destroy
        // would have started WebActivity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void weChatFindsItsEntryScreenByName() throws Exception {
        // WeChat looks the screen up by the package and the fixed class name under wxapi, so both
        // the name and exported=true must stay. The screen finishes as soon as it is set up.
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName("com.yg.app", "com.yg.app.wxapi.WXEntryActivity"), 0);
        assertTrue(info.exported);
        assertTrue(Robolectric.setupActivity(WXEntryActivity.class).isFinishing());
    }

    @Test
    public void preferencesKeepLoginStateAndVersionKeyedUpdates() {
        SpImp sp = SpImp.getInstance(app);
        sp.setToken("t1");
        assertEquals("t1", sp.getToken());
        // A token alone does not count as logged in. is_login follows the saved user model, and
        // setting a null model logs the user out again.
        assertFalse(sp.is_login());
        UserModel user = new UserModel();
        user.setAvatar("a.png");
        sp.saveUser(user);
        assertTrue(sp.is_login());
        assertEquals("a.png", sp.getUserModel().getAvatar());
        sp.setUserModel(null);
        assertFalse(sp.is_login());

        sp.setVersion(12);
        sp.setUpdateLog("log 12");
        sp.setUpdataUrl("url 12");
        sp.setFirVersionName("1.2");
        // The update log, URL and fir version name are stored per version. Under version 13 the
        // log reads "", and switching back to 12 returns the values saved while 12 was current.
        sp.setVersion(13);
        assertEquals("", sp.getUpdateLog());
        sp.setVersion(12);
        assertEquals("log 12", sp.getUpdateLog());
        assertEquals("url 12", sp.getUpdataUrl());
        assertEquals("1.2", sp.getFirVersionName());

        // Setting a fir version turns the update flag on. setIs_up(false) clears it, and setting a
        // different fir version (4) turns it on again.
        sp.setFir_version(3);
        assertTrue(sp.isIs_up());
        sp.setIs_up(false);
        assertFalse(sp.isIs_up());
        sp.setFir_version(4);
        assertTrue(sp.isIs_up());
    }
}
