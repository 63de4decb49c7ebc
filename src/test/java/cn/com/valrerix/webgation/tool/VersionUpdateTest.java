/*
 * Serves the update files from a temporary folder over HTTPS with UpdateServer and routes
 * VersionUpdate's requests to it. The https proxy properties send HTTPS connections to the
 * server's local port. The server's socket factory is made the default so that its handshake
 * succeeds. tearDown restores both so that later tests connect normally.
 */
package cn.com.valrerix.webgation.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpdateServer server;
	private SSLSocketFactory defaultFactory;

	@Before
	public void setUp() throws Exception {
		server = new UpdateServer(folder.getRoot());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
		defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(server.getSocketFactory());
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
		server.stop();
	}

	@Test
	public void readsTheVersionAndAddressFromTheServer() throws Exception {
		// With no version.xml served, both reads give null.
		assertNull(VersionUpdate.getVersion());
		assertNull(VersionUpdate.getAddress());

		// version.xml sits under WebNavigation in the served folder.
		File version = new File(folder.newFolder("WebNavigation"), "version.xml");
		Files.write(version.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><version>2</version>"
				+ "<address>http://update.example/WebNavigation/WebNavigation.apk</address></update>").getBytes("UTF-8"));
		// The same calls now return the file's values, so each call fetches afresh rather than
		// keeping the earlier null.
		assertEquals("2", VersionUpdate.getVersion());
		assertEquals("http://update.example/WebNavigation/WebNavigation.apk", VersionUpdate.getAddress());
	}

	@Test
	public void theVersionCodeIsTheManifests() {
		// The code is read from the app's manifest and returned as a string.
		assertEquals("1", VersionUpdate.getVersionCode(RuntimeEnvironment.getApplication()));
	}
}
