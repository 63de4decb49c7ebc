/*
 * Holds the app's shared constants: input hints, charset names, home-grid layout numbers, search
 * query prefixes, a preference key, intent extra keys, the names of the XML files kept in the
 * app's files directory, and the element and attribute names of their format. WebUrlDao and
 * WebUrlTypeDao read and write their XML with these tag names, so changing one changes the stored
 * format.
 */
package cn.com.valrerix.webgation.constant;

import android.graphics.Color;

/**
 * Title: MyConstantValue.java
 * 
 * @Description: 应用程序常量类
 */
public class MyConstantValue {
	public static final String STR_HINTWEB0 = "请输入网址";
	public static final String STR_HINTWEB = "请输入WEB网址";

	/**
	 * Charset names; CODE_UTF8 is the input encoding given to the pull parsers and the encoding
	 * declared by the serialized XML.
	 */
	public static final String CODE_UTF8 = "UTF-8";
	public static final String CODE_GBK = "GBK";

	/*-----------------首页-----------------*/
	public static final int NUM_GRIDVIEW = 4;
	public static final int SPACING_GRIDVIEW = 4;
	// 首页抬头颜色
	public static final int COLOR_TITLE = Color.GREEN;
	public static final int GRIDVIEW_PADDING_RIGHT = 25;

	/**
	 * Search query prefixes: the search terms are appended directly after the final '=' of each.
	 */
	public static final String METHOD_BAIDUWEBSEARCH = "http://www.baidu.com/s?wd=";
	public static final String METHOD_BAIDUWAPSEARCH = "http://wap.baidu.com/s?word=";
	public static final String METHOD_GOOGLESEARCH = "http://www.google.com.hk/search?q=";

	/*-----------------常量类-----------------*/
	public static final String SEARCH_BAIDU = "百度";
	public static final String SEARCH_GOOGLE = "Google";
	public static final String PREFERENCE_SEARCHTOOL = "search_tool";

	/*-----------------功能数据-----------------*/
	// gridview中imagebutton的数量
	public static final int NUM_IMAGEBUTTON = 6;
	/**
	 * Tied to NUM_IMAGEBUTTON, so both are 6 and change together.
	 */
	public static final int NUM_IMGPATHSTRNUM = NUM_IMAGEBUTTON;

	public static final int NUM_WEBURL_XML_ID = 1;

	/*-----------------插入字符串--------------------*/
	public static final String NO_STRING = "";
	/**
	 * NO_STRING is passed as the namespace to the XML serializer in WebUrlDao, so written elements
	 * and attributes carry no namespace.
	 */
	public static final Object NULL = null;

	public final static int DIALOG_ID_ZERO = 0;
	public final static int INT_ERROR_POSITION = -1;

	/*-----------------上下文传值--------------------*/
	// 上下文传值的dialog_id
	public final static String INTENT_DIALOG_ID = "dialogId";

	// 上下文传值的position
	public final static String INTENT_WEBURLPOSITION = "position";

	// 上下文传值的webUrlId
	public final static String INTENT_WEBURLID = "webUrlId";

	// 默认网址文件
	public static final String FILENAME_WEBURL_ALL = "allurl.xml";
	public static final String FILENAME_WEBURLTYPE = "weburltype.xml";
	/**
	 * History and recycle are the two stores whose deleted entries WebUrlDao.deleteWebUrl does not
	 * move into the recycle file.
	 */
	public static final String FILENAME_WEBURLHISTORY = "history.xml";
	/*------------------datetime-------------------*/
	public static final String DATE_TODAY = "datetime";

	/*-----------------拷贝文件用--------------------*/
	public static final String FILENAME_WEBURL_ALLCOPY = "allurl_copy.xml";
	public static final String FILENAME_WEBURLHISTORYCOPY = "history_copy.xml";
	public static final String FILENAME_WEBURLRECYCLECOPY = "recycle_copy.xml";

	public static final String FILENAME_WEBURLRECYCLE = "recycle.xml";

	public static final String FILENAME_WEBURL = "weburl.xml";

	/*-----------------当前默认数据库--------------------*/
	public final static String XML_ALLURL_TAG_TYPE = "webUrlType";

	// 默认网址XML规则
	public static final String XML_WEBURL_TAG_ROOT = "WebURLs";
	public static final String XML_WEBURL_TAG_START = "WebURL";
	/**
	 * Readers take the id as attribute index 0 instead of looking it up by this name, so id must
	 * stay the first attribute of each WebURL element.
	 */
	public static final String XML_WEBURL_TAG_ID = "id";
	public static final String XML_WEBURL_TAG_URL = "url";
	public static final String XML_WEBURL_TAG_TITLE = "title";

	// 默认网址类型XML规则
	public static final String XML_WEBTYPES_TAG_ROOT = "WebUrlTypes";
	/**
	 * In the type file, WebUrlTypeDao reads id and title as attributes 0 and 1 by position, so
	 * their order in the file matters.
	 */
	public static final String XML_WEBTYPES_TAG_START = "WebUrlType";
	public static final String XML_WEBTYPES_TAG_ID = "id";
	public static final String XML_WEBTYPES_TAG_TITLE = "title";

	private MyConstantValue() {}
}
