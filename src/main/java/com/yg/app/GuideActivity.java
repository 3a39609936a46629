/*
 * Shows one guide image built in code without a layout, cropped to fill the view. A tap opens
 * WebActivity and finishes this activity, so back does not return to the guide.
 */
package com.yg.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 引导页：显示引导图，点击后进入主页面
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView guide = new ImageView(this);
		guide.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guide.setImageResource(R.drawable.guide);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, WebActivity.class));
				finish();
			}
		});
		setContentView(guide);
	}
}
