/*
 * Holds one category of web addresses as a string id and a display title, with plain accessors.
 */
package cn.com.valrerix.webgation.model;

/**
 * 网址类型
 * 
 */
public class WebUrlType {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
