/*
 * Loads the URL types from weburltype.xml in the app's files directory, copying the bundled asset
 * there on first use. Each WebUrlType element becomes a WebUrlType whose id and title come from
 * its first and second attributes. Any exception is only printed, and the list built so far, or
 * null if parsing never reached the document start, is returned.
 */
package cn.com.valrerix.webgation.dao;

import android.content.Context;
import android.util.Xml;

import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.model.WebUrlType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 网址类型Dao
 * 
 */
public class WebUrlTypeDao {
	private Context context;

	public WebUrlTypeDao(Context context) {
		this.context = context;
	}

	public ArrayList<WebUrlType> getWebUrlType() {
		ArrayList<WebUrlType> webUrlTypeList = null;
		final String filePath = context.getFilesDir() + "/" + MyConstantValue.FILENAME_WEBURLTYPE;
		File file;
		try {
			file = new File(filePath);
			if (!file.exists())
				copyXML();
			WebUrlType webUrlType = null;
			XmlPullParser pullParser = Xml.newPullParser();
			FileInputStream inputStream = context.openFileInput(MyConstantValue.FILENAME_WEBURLTYPE);
			pullParser.setInput(inputStream, MyConstantValue.CODE_UTF8);
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list exists only once START_DOCUMENT is seen, the parser's first event.
					webUrlTypeList = new ArrayList<WebUrlType>();
					break;
				case XmlPullParser.START_TAG:
					if (MyConstantValue.XML_WEBTYPES_TAG_START.equals(pullParser.getName())) {
						webUrlType = new WebUrlType();
						// Attributes are taken by position, not by name, so id must come first and
						// title second.
						webUrlType.setId(pullParser.getAttributeValue(0));
						webUrlType.setTitle(pullParser.getAttributeValue(1));
						webUrlTypeList.add(webUrlType);
					}
					break;
				}
				eventType = pullParser.next();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return webUrlTypeList;
	}

	/**
	 * Copies the asset of the same name into the files directory in 1024-byte chunks, overwriting
	 * any existing file.
	 */
	private void copyXML() throws IOException {
		File file = new File(context.getFilesDir() + "/"+ MyConstantValue.FILENAME_WEBURLTYPE);
		InputStream is = context.getAssets().open(MyConstantValue.FILENAME_WEBURLTYPE);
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
}
