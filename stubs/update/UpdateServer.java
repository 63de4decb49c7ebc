/*
 * Stand-in for the update server: a small HTTPS server on 127.0.0.1 that serves the files of a folder
 * by their request path (version.xml at WebNavigation/version.xml) and answers 404 for any other.
 * It is reached as a proxy (CONNECT, then TLS for update.example inside the tunnel), so the app keeps
 * its own address; Java's https.proxyHost / https.proxyPort send its requests here. Its certificate
 * for update.example is made by the JDK's keytool when it starts; getSocketFactory() trusts it.
 */
package update;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class UpdateServer {

	private static final String PASSWORD = "update";

	private final SSLContext sslContext;
	private final ServerSocket serverSocket;

	public UpdateServer(final File folder) throws Exception {
		File keyStoreFile = File.createTempFile("update", ".p12");
		keyStoreFile.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", keyStoreFile.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
				"-alias", "update", "-keyalg", "RSA", "-validity", "1", "-dname", "CN=update.example",
				"-ext", "SAN=dns:update.example").inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		keyStoreFile.delete();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD.toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keyStore);
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

		serverSocket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try (Socket socket = serverSocket.accept()) {
					serve(socket, folder);
				} catch (IOException e) {
					// stopped, or the client went away
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket socket, File folder) throws IOException {
		readHead(socket.getInputStream());
		socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
		tls.setUseClientMode(false);
		File file = new File(folder, readHead(tls.getInputStream()).split(" ")[1]);
		OutputStream out = tls.getOutputStream();
		if (!file.isFile()) {
			out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
					.getBytes(StandardCharsets.US_ASCII));
		} else {
			byte[] body = Files.readAllBytes(file.toPath());
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(body);
		}
		out.flush();
		tls.close();
	}

	/** Reads a request's head up to its empty line and returns its first line. */
	private static String readHead(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c == -1) {
				throw new EOFException();
			}
			head.append((char) c);
		}
		return head.substring(0, head.indexOf("\r\n"));
	}

	/** A client socket factory that trusts this server's certificate. */
	public SSLSocketFactory getSocketFactory() {
		return sslContext.getSocketFactory();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}
}
