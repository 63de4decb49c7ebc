/*
 * Turns each entry element into a WebUrl, but keeps only entries whose type text equals the filter
 * set through setType. setType must be called before parsing. startDocument then creates a fresh
 * list, and startElement and endElement toggle flags for the type, url and title children.
 * characters fills in the current entry. A finished entry is added to the list when its element
 * closes, unless the type check has already discarded it.
 */
package cn.com.valrerix.webgation.sax;

import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.model.WebUrl;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析器
 * 
 * 
 */
public class WebUrlByTypeHandler extends DefaultHandler {

	private boolean inWebURLs = false;
	private boolean inWebURL = false;

	private boolean inWebUrlType = false;
	private boolean inUrl = false;
	private boolean inTitle = false;

	private ArrayList<WebUrl> webUrlList;
	private String type = "";
	private WebUrl webUrl = null;

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<WebUrl> getWebUrlList() {
		return webUrlList;
	}

	/**
	 * 文档开始
	 */
	@Override
	public void startDocument() throws SAXException {
		webUrlList = new ArrayList<WebUrl>();
		super.startDocument();
	}

	/**
	 * 遇到元素头节点时触发
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals(MyConstantValue.XML_WEBURL_TAG_ROOT)) {
			inWebURLs = true;
		} else if (localName.equals(MyConstantValue.XML_WEBURL_TAG_START)) {
			// A missing or non-numeric id attribute makes parseInt throw NumberFormatException,
			// which aborts the whole parse.
			webUrl = new WebUrl();
			String strId = attributes.getValue(MyConstantValue.XML_WEBURL_TAG_ID);
			webUrl.setId(Integer.parseInt(strId));
			inWebURL = true;
		} else if (localName.equals(MyConstantValue.XML_ALLURL_TAG_TYPE)) {
			inWebUrlType = true;
		} else if (localName.equals(MyConstantValue.XML_WEBURL_TAG_URL)) {
			inUrl = true;
		} else if (localName.equals(MyConstantValue.XML_WEBURL_TAG_TITLE)) {
			inTitle = true;
		}
	}

	/***
	 * 遇到元素尾节点时触发
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals(MyConstantValue.XML_WEBURL_TAG_ROOT)) {
			inWebURLs = false;
		} else if (localName.equals(MyConstantValue.XML_WEBURL_TAG_START)) {
			// webUrl is null here when the type check rejected this entry, so rejected entries are
			// dropped.
			if (webUrlList != null && webUrl != null) {
				webUrlList.add(webUrl);
			}
			webUrl = null;
			inWebURL = false;
		} else if (localName.equals(MyConstantValue.XML_ALLURL_TAG_TYPE)) {
			inWebUrlType = false;
		} else if (localName.equals(MyConstantValue.XML_WEBURL_TAG_URL)) {
			inUrl = false;
		} else if (localName.equals(MyConstantValue.XML_WEBURL_TAG_TITLE)) {
			inTitle = false;
		}
	}

	/**
	 * 到达文档尾时触发
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * 遇到元素中间时触发
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String str = new String(ch, start, length);
		if (str == null) {
			str = "";
		}
		if (inWebUrlType && webUrl != null) { // 判断类型
			// A mismatch discards the entry under construction, so later url and title text is
			// ignored and endElement adds nothing.
			if (!str.equals(type)) {
				webUrl = null;
			} else {
				webUrl.setType(str);
			}
		}
		if (webUrl != null) {
			if (inUrl) {
				webUrl.setUrl(webUrl.getUrl() == null ? str : webUrl.getUrl() + str);
			} else if (inTitle) {
				webUrl.setTitle(webUrl.getTitle() == null ? str : webUrl.getTitle() + str);
			}
		}
	}

}
