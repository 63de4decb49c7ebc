/*
 * Collects the text of the version and address elements of an update document for the two getters.
 * startElement raises a flag and empties the matching string. characters appends text while a flag
 * is up, and endElement lowers the flag. Text split over several characters calls is therefore
 * joined, and text outside both elements is dropped. A value stays null if its element never
 * appears.
 */
package cn.com.valrerix.webgation.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析更新服务器的version.xml:
 * &lt;update&gt;&lt;version&gt;2&lt;/version&gt;&lt;address&gt;http://...apk&lt;/address&gt;&lt;/update&gt;
 * 
 */
public class MyHandler extends DefaultHandler {

	private boolean inVersion = false;
	private boolean inAddress = false;

	private String version;
	private String address;

	public String getVersion() {
		return version;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * 遇到元素头节点时触发
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("version")) {
			inVersion = true;
			// Emptying the string here means a repeated element replaces the earlier value instead
			// of extending it.
			version = "";
		} else if (localName.equals("address")) {
			inAddress = true;
			address = "";
		}
	}

	/***
	 * 遇到元素尾节点时触发
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("version")) {
			inVersion = false;
		} else if (localName.equals("address")) {
			inAddress = false;
		}
	}

	/**
	 * 遇到元素中间时触发
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String str = new String(ch, start, length);
		if (inVersion) {
			version += str;
		} else if (inAddress) {
			address += str;
		}
	}

}
