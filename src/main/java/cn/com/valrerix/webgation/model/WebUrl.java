/*
 * Holds one saved web address: a numeric id, a title, the address, and a type id kept as a string
 * such as "2". Equality looks only at the address, so when two lists are compared with equals they
 * match on urls alone and ignore ids, titles and types.
 */
package cn.com.valrerix.webgation.model;

/**
 * 网址
 * 
 * Two entries are equal when their addresses are: the lists read by the SAX handlers and by the
 * pull parser find each other's entries through it.
 */
public class WebUrl {
	private int id;
	private String title;
	private String url;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WebUrl))
			return false;
		String other = ((WebUrl) o).url;
		// Two entries that both lack an address count as equal instead of throwing.
		return url == null ? other == null : url.equals(other);
	}

	@Override
	public int hashCode() {
		return url == null ? 0 : url.hashCode();
	}
}
