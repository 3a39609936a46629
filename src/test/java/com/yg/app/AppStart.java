package com.yg.app;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric as the launcher does (mvn test -Dtest=AppStart): MyApp from the
 * manifest, then BeginActivity, following each screen that opens (a tap on the guide) and printing
 * each screen and the page that the web view loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * This prints instead of asserting. With fresh preferences the first-run path is taken:
     * BeginActivity, guide, tap, web.
     */
    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.setupActivity(BeginActivity.class);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        Intent next;
        // The loop ends at the first screen that starts nothing else.
        while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built with the received intent so that it sees the extras the
            // previous screen passed.
            screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("screen: " + cls.getSimpleName());
            if (screen instanceof GuideActivity) {
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
            }
        }
        // This assumes the last screen is the web screen; any other screen gives a null view here.
        WebView webView = screen.findViewById(R.id.webView);
        System.out.println("page: " + Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
