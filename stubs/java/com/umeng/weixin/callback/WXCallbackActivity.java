/*
 * Stand-in for Umeng's WeChat callback screen (not served by any registry here): WeChat isn't here,
 * so the screen has nothing to deliver and finishes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
