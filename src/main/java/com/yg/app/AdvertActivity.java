/*
 * Shows a full-screen splash image with a countdown label, then opens WebActivity and finishes
 * itself. onCreate sets the layout, looks up the two views and calls init, which posts the first
 * countdown message one second later. The inner handler re-posts that message each second until
 * the count reaches zero. onDestroy removes any pending message so the countdown stops once the
 * screen is gone.
 */
package com.yg.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class AdvertActivity extends Activity{
	
	/** 控件 **/
	private ImageView ad_iv;		/**广告图 **/
	private TextView ad_tv;			/** 广告倒计时**/
	/** 变量**/
	private int recLen=3;   					/** 跳过倒计时提示3秒 **/
	/** 倒计时消息处理 **/
	private MyHandler myHandler = new MyHandler(this);
	
	public void findViewById() {
		ad_iv = (ImageView) findViewById(R.id.ad_iv);
		ad_tv = (TextView) findViewById(R.id.ad_tv);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		// Views must be found before init, which writes to both of them.
		findViewById();
		init();
	}
	
	protected boolean isFullScreen() {
		return true;
	}

	protected boolean isTitleView() {
		return false;
	}

	protected boolean isIntentAnimation() {
		return true;
	}

	public void setContentView() {
		setContentView(R.layout.activity_advert);
	}
    /**渲染数据**/
	private void init() {
		ad_iv.setImageResource(R.drawable.start);
		ad_tv.setVisibility(View.VISIBLE);
	
		Message msg = myHandler.obtainMessage(1);
		myHandler.sendMessageDelayed(msg, 1000);

	}
	/** 离开广告页时取消未到的倒计时消息 **/
	@Override
	protected void onDestroy() {
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**配置监听器**/
	public void setListener() {
	}

	public String getJSONObject() throws JSONException {
	
		return null;
	}

	private class MyHandler extends Handler {
		WeakReference<AdvertActivity> mActivity;

		MyHandler(AdvertActivity activity) {
			mActivity = new WeakReference<AdvertActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final AdvertActivity activity = mActivity.get();
			switch (msg.what) {
			case 1:
				activity.ad_tv.setText(recLen + "秒关闭");
				// recLen starts at 3, so the label reads 3, 2, 1 and then 0 at one-second steps;
				// the zero is shown once before the else branch opens WebActivity, about four
				// seconds after init.
				if (recLen > 0) {
					recLen--;
					Message msg1 = myHandler.obtainMessage(1);
					myHandler.sendMessageDelayed(msg1, 1000);
				} else {
						/** 倒计时结束,直接开启主页面 **/
						activity.ad_tv.setVisibility(View.GONE);
						Intent intent = new Intent(AdvertActivity.this, WebActivity.class);
						startActivity(intent);
						finish();
					}
					break;
			default:
				break;
			}
		}
	}
	
}
