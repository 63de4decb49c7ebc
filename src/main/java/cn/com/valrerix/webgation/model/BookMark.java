/*
 * Plain holder for one browser bookmark: its provider row id, address and title, read and set
 * through accessors. BookMarkDao returns lists of these.
 */
package cn.com.valrerix.webgation.model;

/**
 * 浏览器书签
 * 
 */
public class BookMark {
	private int id;
	private String url;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
