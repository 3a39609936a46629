/*
 * Routes each launch without showing a layout: the first run goes to GuideActivity, later runs go
 * to AdvertActivity, and then this activity finishes.
 */
package com.yg.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 欢迎界面
 */
public class BeginActivity extends Activity {

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirstRun()) {
			intent = new Intent(BeginActivity.this, GuideActivity.class);// 跳转到引导页
		} else {
			intent = new Intent(BeginActivity.this, AdvertActivity.class);// 跳转到广告页
		}
		startActivity(intent);
		finish();
	}

	/** 判断是不是第一次运行 **/
	private boolean isFirstRun() {
		SharedPreferences mFirstPreferences = BeginActivity.this.getSharedPreferences("zhj", Context.MODE_PRIVATE);
		boolean isFirstRun = mFirstPreferences.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = mFirstPreferences.edit();
		// The flag is written false on its first read, so only the very first call returns true;
		// commit stores it synchronously before the route is chosen.
		if (isFirstRun) {
			editor.putBoolean("isFirstRun", false);
			editor.commit();
		}
		return isFirstRun;
	}
}
