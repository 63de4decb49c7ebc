/*
 * Checks that parseStringtoUrl turns these inputs into http addresses ending in a slash, even from
 * https. Also checks that parseImagePathtoName keeps the name before a ".png" ending and gives an
 * empty name otherwise.
 */
package cn.com.valrerix.webgation.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlParseTest {

	@Test
	public void parseStringtoUrlGivesAnHttpAddressEndingInASlash() {
		assertEquals("http://sina.com.cn/", UrlParse.parseStringtoUrl("sina.com.cn"));
		assertEquals("http://a.b/c/", UrlParse.parseStringtoUrl("https://a.b/c"));
		assertEquals("http://a.b/", UrlParse.parseStringtoUrl("http://a.b/"));
	}

	@Test
	public void parseImagePathtoNameTakesThePngNameOnly() {
		assertEquals("logo", UrlParse.parseImagePathtoName("http://x/y/logo.png"));
		assertEquals("", UrlParse.parseImagePathtoName("http://x/y/logo.gif"));
		// "png" without the dot does not count.
		assertEquals("", UrlParse.parseImagePathtoName("http://x/y/logopng"));
	}
}
