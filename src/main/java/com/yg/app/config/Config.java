package com.yg.app.config;

import android.app.Application;

import com.yg.app.R;

/**
 * The app's pages and its charge server, read from the settings that ship with it (string
 * resources).
 */
public class Config {
	private static Config instance;
	private String webview_url;
	private String success_url;
	private String charge_url;

	private Config(Application application) {
		webview_url = application.getString(R.string.webview_url);
		success_url = application.getString(R.string.success_url);
		charge_url = application.getString(R.string.charge_url);
	}

	/**
	 * Only the first call reads the resources. Later calls return the same values and ignore their
	 * argument.
	 */
	public static Config getInstance(Application application) {
		if (instance == null) {
			instance = new Config(application);
		}
		return instance;
	}

	public String getWebview_url() {
		return webview_url;
	}

	public String getSuccess_url() {
		return success_url;
	}

	public String getCharge_url() {
		return charge_url;
	}
}
