/*
 * Stores lists of WebUrl entries as XML files in the app's files directory and edits them by
 * reading a whole file into a list, changing the list, and writing the whole file back through
 * writeXml and write. getWebUrls and getWebUrlsByType first copy a default file from the assets
 * when it is missing, then delegate parsing to ParseXMLBySAX; the other readers use an
 * XmlPullParser. Entries are located by list position, by WebUrl.equals, or by id attribute
 * through getWebUrlByRelativeId. Deleting from a file other than history or recycle also appends
 * the removed entry to the recycle file.
 */
package cn.com.valrerix.webgation.dao;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.model.WebUrl;
import cn.com.valrerix.webgation.sax.ParseXMLBySAX;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 网址Dao
 * 
 */
public class WebUrlDao {
	/**
	 * Source of the files directory, the assets and openFileInput for every method.
	 */
	private Context context;

	public WebUrlDao(Context context) {
		this.context = context;
	}

	public ArrayList<WebUrl> getWebUrls() {
		final String filePath = context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURL;
		ArrayList<WebUrl> webUrls = null;
		File file;
		try {
			file = new File(filePath);
			// On first use the bundled asset of the same name is copied in, so later edits act on
			// the private copy.
			if (!file.exists())
				copyXML(MyConstantValue.FILENAME_WEBURL);
			webUrls = ParseXMLBySAX.getWebUrls(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return webUrls;
	}

	public ArrayList<WebUrl> getWebUrlsByType(String type) {
		final String filePath = context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURL_ALL;
		ArrayList<WebUrl> webUrls = null;
		File file;
		try {
			file = new File(filePath);
			if (!file.exists())
				copyXML(MyConstantValue.FILENAME_WEBURL_ALL);
			// Reads allurl.xml rather than weburl.xml, passing the type on to ParseXMLBySAX.
			webUrls = ParseXMLBySAX.getWebUrls(filePath, type);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return webUrls;
	}

	/**
	 * Overwrites the same-named file in the files directory with the asset's bytes, copied in
	 * 1024-byte chunks until read returns -1.
	 */
	private void copyXML(String fileName) throws IOException {
		File file = new File(context.getFilesDir() + "/" + fileName);
		InputStream is = context.getAssets().open(fileName);
		OutputStream os = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		while (true) {
			int bytesRead = is.read(buffer);
			if (bytesRead == -1)
				break;
			os.write(buffer, 0, bytesRead);
		}
		os.flush();
		is.close();
		os.close();
	}


	/**
	 * Streams the file and returns the first WebURL element whose first attribute equals id as
	 * text, filled from its type, title and url children, or null when none matches. Children of
	 * non-matching elements are skipped because webUrl is still null while they are read.
	 */
	public WebUrl getWebUrlByRelativeId(int id,String fileName) throws Exception {
		WebUrl webUrl = null;
		XmlPullParser pullParser = Xml.newPullParser();
		FileInputStream fileInputStream = context.openFileInput(fileName);
		pullParser.setInput(fileInputStream, MyConstantValue.CODE_UTF8);
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (MyConstantValue.XML_WEBURL_TAG_START.equals(pullParser.getName())) {
					String curId= pullParser.getAttributeValue(0);
					// id+"" turns 7 into "7", so the comparison is on exact text: an attribute
					// written as "07" would not match.
					if (curId.equals(id+"")) {
						webUrl = new WebUrl();
						webUrl.setId(Integer.parseInt(curId));
					}
				} else if (webUrl != null) {
					if (MyConstantValue.XML_ALLURL_TAG_TYPE.equals(pullParser.getName()))
						webUrl.setType(pullParser.nextText());
					else if (MyConstantValue.XML_WEBURL_TAG_TITLE.equals(pullParser.getName()))
						webUrl.setTitle(pullParser.nextText());
					else if (MyConstantValue.XML_WEBURL_TAG_URL.equals(pullParser.getName()))
						webUrl.setUrl(pullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Returns as soon as the matching element closes, closing the stream first.
				if (MyConstantValue.XML_WEBURL_TAG_START.equals(pullParser.getName()) && webUrl != null) {
					fileInputStream.close();
					return webUrl;
				}
				break;
			}
			eventType = pullParser.next();
		}
		if(webUrl==null)
			fileInputStream.close();
		return webUrl;
	}

	/**
	 * Reinserts webUrl at the list position given by its id, shifting later entries back; the id
	 * must lie between 0 and the list size, or add throws. Example: id 2 into [A,B,C] gives
	 * [A,B,webUrl,C].
	 */
	public void recoverWebUrl(WebUrl webUrl,String fileName) throws Exception {
		ArrayList<WebUrl> arrayList = getWebUrlsInFile(fileName);
		int id = webUrl.getId();


		Log.i("value", "the id is and the type is " + webUrl.getId() + ","
				+ webUrl.getType());
		arrayList.add(id, webUrl);
		String content = writeXml(arrayList);
		write(context.getFilesDir() + "/" + fileName, content);
	}

	public void updateWebUrl(WebUrl webUrl,String fileName) throws Exception{
		ArrayList<WebUrl> arrayList = getWebUrlsInFile(fileName);
		int id = webUrl.getId();
		// Replaces the stored entry whose id attribute equals id, wherever it stands after earlier
		// deletions. Without such an entry the index is -1 and set throws.
		arrayList.set(arrayList.indexOf(getWebUrlByRelativeId(id, fileName)), webUrl);
		String content = writeXml(arrayList);
		write(context.getFilesDir() + "/" + fileName, content);
	}

	/**
	 * Appends webUrl unless an equal entry is already stored; a missing file starts an empty list,
	 * so the first add creates the file.
	 */
	public void addWebUrl(WebUrl webUrl,String fileName) throws Exception  {
		ArrayList<WebUrl> arrayList = null;
		String filePath = context.getFilesDir() + "/" + fileName;
		File file;
		try {
			file = new File(filePath);
			if (file.exists()) {

				arrayList = getWebUrlsInFile(fileName);

			}
			if (arrayList == null)
				arrayList = new ArrayList<WebUrl>();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!arrayList.contains(webUrl))
			arrayList.add(webUrl);

		String content = writeXml(arrayList);
		write(filePath, content);
	}

	/**
	 * Swaps the positions of the two entries, each found by its last equal occurrence. Example:
	 * todrag A and dragto C in [A,B,C] give [C,B,A]. Both must be present, since a -1 index makes
	 * set throw.
	 */
	public void switchWebUrl(WebUrl todrag, WebUrl dragto,String fileName) throws Exception{
		ArrayList<WebUrl> arrayList = getWebUrlsInFile(fileName);

		int to = arrayList.lastIndexOf(dragto);
		int from = arrayList.lastIndexOf(todrag);
		arrayList.set(to, todrag);
		arrayList.set(from, dragto);

		String content = writeXml(arrayList);
		write(context.getFilesDir() + "/" + fileName, content);
	}

	/**
	 * Removes the stored entry with the same id as webUrl, found via getWebUrlByRelativeId and
	 * matched in the list by equals, then rewrites the file.
	 */
	public void deleteWebUrl(WebUrl webUrl,String fileName) throws Exception{
		ArrayList<WebUrl> arrayList = getWebUrlsInFile(fileName);
		WebUrl oldWebUrl= getWebUrlByRelativeId(webUrl.getId(),fileName);
		arrayList.remove(oldWebUrl);
		String content = writeXml(arrayList);
		write(context.getFilesDir() + "/" + fileName, content);
		
		// Entries deleted from the history or recycle file are dropped; from any other file they
		// are appended to the recycle file, which is created if missing.
		if(!MyConstantValue.FILENAME_WEBURLRECYCLE.equals(fileName)
				&&!MyConstantValue.FILENAME_WEBURLHISTORY.equals(fileName)){
			ArrayList<WebUrl> arrayListRecycle=new ArrayList<WebUrl>();
			File recycleFile = new File(context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURLRECYCLE);
			if (recycleFile.exists()) {

				arrayListRecycle = getWebUrlsInFile(MyConstantValue.FILENAME_WEBURLRECYCLE);

			}
			arrayListRecycle.add(oldWebUrl);
			String contentRecycle = writeXml(arrayListRecycle);
			write(context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURLRECYCLE, contentRecycle);
		}
	
	}


	/**
	 * Puts webUrl at the front of the history unless an equal entry is already stored, then trims
	 * the list to 100 entries so the oldest fall off the end. Example: 100 stored plus one new
	 * gives 101, and the entry at index 100 is removed.
	 */
	public void addWebUrlToHistory(WebUrl webUrl) throws Exception  {
		ArrayList<WebUrl> arrayList = null;
		String filePath = context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURLHISTORY;
		File file;
		try {
			file = new File(filePath);
			if (file.exists()) {

				arrayList = getWebUrlsInFile(MyConstantValue.FILENAME_WEBURLHISTORY);

			}
			if (arrayList == null)
				arrayList = new ArrayList<WebUrl>();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!arrayList.contains(webUrl))
			arrayList.add(0,webUrl);
		if (arrayList.size() > 100) {
			arrayList.removeAll(new ArrayList<WebUrl>(arrayList.subList(100,
					arrayList.size())));
		}

		String content = writeXml(arrayList);
		write(filePath, content);
	}


	/**
	 * Returns null when the file does not exist; otherwise a list created at START_DOCUMENT with
	 * one WebUrl per WebURL element, its id parsed as int from attribute 0 and type, url and title
	 * from child elements.
	 */
	public ArrayList<WebUrl> getWebUrlsInFile(String fileName)
			throws Exception {

		ArrayList<WebUrl> arrayList = null;
		WebUrl webUrl = null;

		File file = new File(context.getFilesDir() + "/" + fileName);
		if (file.exists()) {
			FileInputStream fileInputStream = context.openFileInput(fileName);
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(fileInputStream, MyConstantValue.CODE_UTF8);
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					arrayList = new ArrayList<WebUrl>();
					break;
				case XmlPullParser.START_TAG:
					if (MyConstantValue.XML_WEBURL_TAG_START.equals(pullParser.getName())) {
						webUrl = new WebUrl();
						String id = pullParser.getAttributeValue(0);
						webUrl.setId(Integer.parseInt(id));
					} else if (webUrl != null) {
						if (MyConstantValue.XML_ALLURL_TAG_TYPE.equals(pullParser.getName()))
							webUrl.setType(pullParser.nextText());
						else if (MyConstantValue.XML_WEBURL_TAG_URL.equals(pullParser.getName()))
							webUrl.setUrl(pullParser.nextText());
						else if (MyConstantValue.XML_WEBURL_TAG_TITLE.equals(pullParser.getName()))
							webUrl.setTitle(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (MyConstantValue.XML_WEBURL_TAG_START.equals(pullParser.getName()) && arrayList != null && webUrl != null) {
						// An entry is added only at its closing tag, and webUrl is reset so child
						// tags outside a WebURL element are ignored.
						arrayList.add(webUrl);
						webUrl = null;
					}
					break;
				}
				eventType = pullParser.next();
			}
			fileInputStream.close();
		}

		return arrayList;
	}

	/**
	 * Serializes the list as a standalone UTF-8 document: a WebURLs root with one WebURL element
	 * per entry in list order, id as attribute and type, url and title as child text. An empty
	 * list yields the root alone, which the clear methods rely on; serializer failures are
	 * rethrown unchecked.
	 */
	private String writeXml(ArrayList<WebUrl> arrayList) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		final StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(MyConstantValue.CODE_UTF8, true);

			serializer.startTag(MyConstantValue.NO_STRING,
					MyConstantValue.XML_WEBURL_TAG_ROOT);
			for (int i = 0; i < arrayList.size(); i++) {
				WebUrl webUrl = arrayList.get(i);
				serializer.startTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_START);
				serializer.attribute(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_ID,
						String.valueOf(webUrl.getId()));

				serializer.startTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_ALLURL_TAG_TYPE);
				serializer.text(webUrl.getType());
				serializer.endTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_ALLURL_TAG_TYPE);

				serializer.startTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_URL);
				serializer.text(webUrl.getUrl());
				serializer.endTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_URL);

				serializer.startTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_TITLE);
				serializer.text(webUrl.getTitle());
				serializer.endTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_TITLE);

				serializer.endTag(MyConstantValue.NO_STRING,
						MyConstantValue.XML_WEBURL_TAG_START);
			}
			serializer.endTag(MyConstantValue.NO_STRING,
					MyConstantValue.XML_WEBURL_TAG_ROOT);

			serializer.endDocument();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return writer.toString();
	}

	/**
	 * Replaces the whole file at path with txt; returns true, and any I/O failure propagates to
	 * the caller.
	 */
	private boolean write(String path, String txt) throws Exception{
		OutputStream os = new FileOutputStream(path);
		OutputStreamWriter osw = new OutputStreamWriter(os);
		BufferedWriter bw = new BufferedWriter(osw);
		bw.write(txt);
		bw.close();
		osw.close();
		os.close();
		return true;
	}
	
	/**
	 * Empties the recycle file by writing a root with no entries.
	 */
	public void clearAllRecycle() throws Exception{
		ArrayList<WebUrl> arrayList=new ArrayList<WebUrl>();
		String content = writeXml(arrayList);
		write(context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURLRECYCLE, content);
	}
	
	public void clearAllHistory() throws Exception{
		ArrayList<WebUrl> arrayList=new ArrayList<WebUrl>();
		String content = writeXml(arrayList);
		write(context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURLHISTORY, content);
	}
}
