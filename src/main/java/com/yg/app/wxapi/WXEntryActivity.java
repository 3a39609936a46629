/*
 * Empty activity that takes all its behavior from the inherited callback activity.
 */
package com.yg.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    
}
