/*
 * Mutable holder for a share's title, body text, image address and target web address. Each is a
 * string that the accessors set and read, and any of them may be null.
 */
package com.yg.app.model;

public class ShareModel {
	
	private String title;
	private String content;
	private String imageUrl;
	private String webUrl;
	
	
	
	/**
	 * A null field prints as 'null' inside the quotes.
	 */
	@Override
	public String toString() {
		return "ShareModel{title='" + title + "', content='" + content
				+ "', imageUrl='" + imageUrl + "', webUrl='" + webUrl + "'}";
	}
	public String getContent() {
		return content;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	
	
	
	
}
