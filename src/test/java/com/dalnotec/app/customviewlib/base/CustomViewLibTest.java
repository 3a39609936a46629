/*
 * Robolectric tests for the custom view library: the confirm dialog, the loading dialog and the
 * base screen class. Each test starts from a bare activity. Screen is a minimal subclass of
 * BaseParentsFragmentActivity that records the name of each lifecycle hook it is asked for, so the
 * test can check their order.
 */
package com.dalnotec.app.customviewlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotec.app.customviewlib.dialog.CustomDialog;
import com.dalnotec.app.customviewlib.dialog.CustomProDialog;
import com.yg.app.R;
import com.yg.app.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomViewLibTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void customDialogShowsTitleMessageAndButtonsThenDismisses() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.showDialog("提示", "是否退出？", "确定", "取消", true);
        // The dialog is shown as an AlertDialog, and shown keeps that instance to check later
        // shows against.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertEquals("提示", ((TextView) dialog.getView().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("是否退出？", ((TextView) dialog.getView().findViewById(R.id.txtMsg)).getText().toString());
        assertEquals("确定", dialog.getSureBtn().getText().toString());
        assertEquals("取消", dialog.getCancelBtn().getText().toString());
        dialog.dismiss();
        assertFalse(shown.isShowing());

        // Showing again brings back the same AlertDialog instance, with the new button text.
        dialog.showDialog("提示", "删除？", "删除", "保留", true);
        assertTrue(shown.isShowing());
        assertEquals("删除|保留", dialog.getSureBtn().getText() + "|" + dialog.getCancelBtn().getText());
        dialog.dismiss();
        CustomDialog plain = new CustomDialog(activity);
        // Empty button texts fall back to the default confirm and cancel labels.
        plain.showDialog("提示", "是否退出？", "", "", true);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("确定|取消", plain.getSureBtn().getText() + "|" + plain.getCancelBtn().getText());
    }

    @Test
    public void proDialogShowsAnimationAndTextThenDismissStops() {
        CustomProDialog dialog = new CustomProDialog(activity);
        TextView text = dialog.getView().findViewById(R.id._txtMsg);
        // An empty message falls back to the default loading text, and the frame animation starts.
        dialog.showProDialog("");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载请稍后...", text.getText().toString());
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) dialog.getView().findViewById(R.id.imageView)).getDrawable();
        assertTrue(animation.isRunning());
        // cancel leaves the dialog showing; only dismiss closes it and stops the animation.
        dialog.cancel();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertFalse(animation.isRunning());
        // The same dialog can be shown again with a new message.
        dialog.showProDialog("上传中");
        assertTrue(dialog.isShowing());
        assertEquals("上传中", text.getText().toString());
    }

    public static class Screen extends BaseParentsFragmentActivity {
        final List<String> hooks = new ArrayList<String>();

        /**
         * Returns true without recording, so it does not appear in hooks.
         */
        @Override protected boolean isIntentAnimation() { return true; }
        @Override protected boolean isFullScreen() { hooks.add("fullScreen"); return true; }
        @Override protected boolean isTitleView() { hooks.add("isTitleView"); return true; }
        @Override protected void onFindTitlleView() { hooks.add("title"); }
        @Override public void setContentView() {
            // Records whether both dialogs already exist when the content view is set; the base
            // class must create them before this hook.
            hooks.add("setContentView:" + (customDialog != null && customProDialog != null));
            setContentView(new TextView(this));
        }
        @Override public void findViewById() { hooks.add("findViewById"); }
        @Override public void setListener() { hooks.add("setListener"); }
    }

    @Test
    public void baseScreenRunsHooksInOrderStartsScreensWithExtrasAndFinishesOnBack() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        // Order expected from onCreate: full-screen check, content view, title check and title
        // lookup, view lookup, then listeners.
        assertEquals("[fullScreen, setContentView:true, isTitleView, title, findViewById, setListener]",
                screen.hooks.toString());
        // isFullScreen returning true must set the full-screen window flag.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, screen.getDisplayMetricsWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, screen.getDisplayMetricsHeight());

        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Extras can come from a bundle, a single key and value, or a map; the for-result variants
        // also carry the request code.
        screen.jumpActivity(Activity.class, bundle, false);
        assertEquals("v", shadowOf(screen).getNextStartedActivity().getStringExtra("k"));
        screen.jumpActivity(Activity.class, false, "n", 0);
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("n", -1));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("m", 5);
        screen.onStartActivityForResult(7, Activity.class, map);
        Intent forResult = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(5, forResult.getSerializableExtra("m"));
        screen.onStartActivityForResult(8, Activity.class, "s", "t");
        assertEquals(8, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // An empty string value adds no extra at all.
        screen.jumpActivity(Activity.class, false, "k", "");
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("k"));

        // A null message is shown as an empty toast.
        screen.showToast(null);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The back key makes the screen finish.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
