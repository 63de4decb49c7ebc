/*
 * Opens an address by sending an ACTION_VIEW intent for its parsed Uri from the given context. The
 * class cannot be instantiated.
 */
package cn.com.valrerix.webgation.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class WebTool {
	private WebTool(){}

	/**
	 * 用浏览器打开网址
	 * @param context
	 * @param url
	 */
	public final static void gotoURL(Context context, String url){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
