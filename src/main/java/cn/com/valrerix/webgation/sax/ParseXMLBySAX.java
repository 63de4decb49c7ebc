/*
 * Parses an XML file with a namespace-aware SAX parser and returns the WebUrl list that a content
 * handler builds from the parse events. One overload uses WebUrlHandler; the other uses
 * WebUrlByTypeHandler and passes it a type first. Both close the file stream in a finally block
 * before reading the handler's list.
 */
package cn.com.valrerix.webgation.sax;

import cn.com.valrerix.webgation.model.WebUrl;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ParseXMLBySAX {

	public final static ArrayList<WebUrl> getWebUrls(String filePath)
			throws Exception {
		FileInputStream fileInputStream = new FileInputStream(filePath);
		InputSource is = new InputSource(fileInputStream);

		SAXParserFactory spf = SAXParserFactory
				.newInstance();
		// Set before newSAXParser, because the factory applies this setting only to parsers it
		// creates afterward.
		spf.setNamespaceAware(true);
		SAXParser saxParser = spf.newSAXParser();
		XMLReader xr = saxParser.getXMLReader();
		WebUrlHandler webUrlHandler = new WebUrlHandler();
		xr.setContentHandler(webUrlHandler);

		try {
			// The handler receives the callbacks during this call, so its list is filled by the
			// time parse returns; a parse error propagates after the stream is closed.
			xr.parse(is);
		} finally {
			fileInputStream.close();
		}

		return webUrlHandler.getWebUrlList();
	}
	
	public final static ArrayList<WebUrl> getWebUrls(String filePath, String type)
			throws Exception {
		FileInputStream fileInputStream = new FileInputStream(filePath);
		InputSource is = new InputSource(fileInputStream);

		SAXParserFactory spf = SAXParserFactory
				.newInstance();
		spf.setNamespaceAware(true);
		SAXParser saxParser = spf.newSAXParser();
		XMLReader xr = saxParser.getXMLReader();
		WebUrlByTypeHandler webUrlByTypeHandler = new WebUrlByTypeHandler();
		// The type is set before parse so that the handler already holds it when the parse
		// callbacks begin.
		webUrlByTypeHandler.setType(type);
		xr.setContentHandler(webUrlByTypeHandler);

		try {
			xr.parse(is);
		} finally {
			fileInputStream.close();
		}

		return webUrlByTypeHandler.getWebUrlList();
	}
}
