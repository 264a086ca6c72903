/*
 * Runs a local HttpServer and makes it the JVM's HTTP proxy, so whichever host the version check
 * names, its request reaches this server. Each check sets the text to serve, clicks Extras > Check
 * for update and reads the dialog it shows.
 */
package gui.actions;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gui.TestView;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The version server is reached the way the README does it: through the JVM's proxy setting. */
class CheckVersionTest extends TestView {

	static HttpServer server;
	/**
	 * Read on each request, so every check sets it before clicking.
	 */
	static String served;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 takes a free port, read back for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/projects/pcdc/version.txt", exchange -> {
			byte[] body = served.getBytes(StandardCharsets.UTF_8);
			// The body length is known, so it is sent with a fixed length.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void newerVersionOffersUpdate() throws Exception {
		served = "1.2\n17.12.2026\n";
		String text = checkFromMenu();
		assertTrue(text.contains("There's an update avaiable!"), text);
		assertTrue(text.contains("Avaiable Version: 1.2") && text.contains("17.12.2026"), text);
	}

	@Test
	void sameVersionIsUpToDate() throws Exception {
		served = "1.1\n29.01.2013\n";
		assertTrue(checkFromMenu().contains("PCDC is up to date!"));
	}

	@Test
	void noServerNoDialog() throws Exception {
		// Opens a socket on a free port and closes it again, so nothing listens on the proxy port.
		// The check then shows no dialog, and the finally block restores the proxy port for the
		// other checks.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
		}
		try {
			assertNull(checkFromMenu());
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	/** Clicks Extras > Check for update and returns the text of the dialog it shows, or null. */
	private static String checkFromMenu() throws Exception {
		// dialogOf runs the click on another thread, since the modal dialog would block it until
		// it is closed.
		return TestView.dialogOf(() -> TestView.clickMenu(view, "Extras", "Check for update"));
	}
}
