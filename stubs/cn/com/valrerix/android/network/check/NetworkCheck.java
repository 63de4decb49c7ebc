/*
 * Stand-in for the maker's network library, which no registry serves: only the member the app
 * calls, a plain connection to the given address through java.net.
 */
package cn.com.valrerix.android.network.check;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCheck {

	public static HttpURLConnection getURLConnection(String urlPath) throws IOException {
		return (HttpURLConnection) new URL(urlPath).openConnection();
	}
}
