// Stand-in for the video API (https://video-api.example/...), which is outside this project: an HTTPS
// server on 127.0.0.1:443 that keeps and prints each POST's path and form body and answers 200, or the
// code that a test sets. Its key is in the trust store that the build makes for the JVM.
package videoapi;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VideoApiServer {

	private static final List<String> requests = new CopyOnWriteArrayList<>();
	private static volatile int answer = 200;
	private static HttpsServer server;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = System.getProperty(
				"javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(
				System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory
				.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			String request = exchange.getRequestMethod() + " "
					+ exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(),
							StandardCharsets.UTF_8);
			requests.add(request);
			System.out.println("video API received: " + request);
			exchange.sendResponseHeaders(answer, -1);
			exchange.close();
		});
		server.start();
	}

	public static List<String> getRequests() {
		return requests;
	}

	public static void setAnswer(int code) {
		answer = code;
	}
}
