/*
 * Queries an update descriptor over HTTP and reports the installed version code. getVersion and
 * getAddress each open a connection to the same fixed XML location and check for HTTP 200. Each
 * then streams the body through a MyHandler and returns the value it collected; any failure is
 * logged and yields null. getVersionCode reads the versionCode of this app's package from the
 * PackageManager and returns it as a string.
 */
package cn.com.valrerix.webgation.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.valrerix.android.network.check.NetworkCheck;
import cn.com.valrerix.webgation.sax.MyHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class VersionUpdate {
	private static final String TAG = "VersionUpdate";
	
	/**
	 * 解析 version.xml 文件，查找版本号
	 * 
	 * @return
	 */
	public static String getVersion() {
		
		String resultData = null;

		String urlPath = "https://update.example/WebNavigation/version.xml";
		
		HttpURLConnection conn = null;
		try {

			conn = NetworkCheck.getURLConnection(urlPath);

			conn.connect();

			InputStream inStream = conn.getInputStream();
			int code = conn.getResponseCode();

			// Any status other than 200 is turned into an exception, so the catch below logs it
			// and the method returns null.
			if (code != HttpURLConnection.HTTP_OK){
				throw new Exception("url connection fail:" + urlPath);
			}

			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser saxParser = spf.newSAXParser();
			MyHandler myHandler = new MyHandler();

			saxParser.parse(inStream, myHandler);
			
			inStream.close();
			
			resultData = myHandler.getVersion();

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			// The connection is released on every path, including after a failed parse.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return resultData;
	}
	
	/**
	 * 解析 version.xml 文件，查找下载地址
	 * 
	 * @return
	 */
	public static String getAddress(){
		
		String resultData = null;
		
		String urlPath = "https://update.example/WebNavigation/version.xml";
		
		HttpURLConnection conn = null;
		try {
			
			conn = NetworkCheck.getURLConnection(urlPath);
			
			conn.connect();
			
			InputStream inStream = conn.getInputStream();
			int code = conn.getResponseCode();
			
			if (code != HttpURLConnection.HTTP_OK){
				throw new Exception("url connection fail:" + urlPath);
			}
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser saxParser = spf.newSAXParser();
			MyHandler myHandler = new MyHandler();
			
			saxParser.parse(inStream, myHandler);
			
			inStream.close();
			
			// Same steps as getVersion; only the value read from the handler differs, so each call
			// fetches the document again.
			resultData = myHandler.getAddress();
			
			
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return resultData;
	}
	public static String getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns "0" when the package cannot be found, since versionCode keeps its initial value.
		return String.valueOf(versionCode);
	}

}
