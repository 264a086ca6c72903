/*
 * Stand-in for the PCDC project web server, which serves the version file that
 * Extras > Check for update reads. It serves the files under FOLDER by request path, also for
 * requests that come as a proxy request with an absolute URL, and answers 404 for a missing file.
 *
 * Start: java stubs/VersionServer.java PORT FOLDER
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class VersionServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path root = Paths.get(args[1]).toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			// getPath is the path alone, for "/a/b" as for "http://host/a/b"
			Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
			boolean found = file.startsWith(root) && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : "Not found\n".getBytes();
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Serving " + root + " on 127.0.0.1:" + port);
	}
}
