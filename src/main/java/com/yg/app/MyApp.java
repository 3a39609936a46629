/*
 * Sets up process-wide services when the app starts: the SpImp singleton, the push library with
 * WebActivity as the default target for push taps, and the WeChat share platform with the app id
 * and secret from string resources.
 */
package com.yg.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.app.leanpushlibs.LeanPushLib;
import com.avos.avoscloud.PushService;
import com.google.gson.Gson;
import com.umeng.socialize.PlatformConfig;
import com.yg.app.sp.SpImp;

public class MyApp extends Application {
	private ApplicationInfo info;
	private String strKey_BugHD;
	private SpImp spim;
	private Gson gson;
	public static String firVersionName;

	@Override
	public void onCreate() {
		super.onCreate();
		gson = new Gson();
		spim = SpImp.getInstance(this);
		LeanPushLib.init(this);
		PushService.setDefaultPushCallback(this, WebActivity.class);
		PlatformConfig.setWeixin(getResources().getString(R.string.wexin_app_id), getResources().getString(
			R.string.wexin_app_secret));
		   
		super.onCreate();
	}
}
