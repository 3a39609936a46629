package com.yg.app.model;

/**
 * The push's ext JSON, as Gson reads it: the page to open and the notification id.
 */
public class NotifictionExtModel {
	/**
	 * Gson fills these fields by name, so they must match the JSON keys url and id.
	 */
	private String url;
	private String id;

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}
}
