/*
 * Normalizes text into an http URL with a trailing slash, and extracts the bare file name from a
 * png image URL.
 */
package cn.com.valrerix.webgation.tool;

public class UrlParse {
	private static UrlParse urlParse = null;
	
	private UrlParse(){
		
	}
	
	public static UrlParse getUrlParse(){
		if (urlParse == null) {
			urlParse = new UrlParse();
		}
		return urlParse;
	}
	
	/**
	 * 解析字符串，返回url
	 * 
	 * @param url
	 * @return
	 */
	public static String parseStringtoUrl(String url) {
		String urlStr = "";
		
		if (url.matches("http://[^\\s]*/$")) {
			urlStr = url;
		} else {
			urlStr = url.replaceFirst("[a-zA-z]+://", "");
			if (urlStr.matches("[^\\s]*/$")) {
				urlStr = "http://" + urlStr;
			} else {
				urlStr = "http://" + urlStr + "/";
			}
		}
		return urlStr;
	}
	
	/**
	 * 解析图片的路径，返回不含扩展名的文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String parseImagePathtoName(String url){
		String imgName = "";
		
		if (url.matches("http://[^\\s]*\\.png$")) {
			imgName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
		}
		
		return imgName;
	}
	
	

}
