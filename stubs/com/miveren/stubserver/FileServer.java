// Stand-in for the launcher's update and information-centre servers, which cannot be had here:
// a small HTTP server on this machine (127.0.0.1) that answers GET with the files of the folder it
// is given, the request path read below that folder, and 404 for anything else.
package com.miveren.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FileServer {

	private final HttpServer server;

	/** Serves root on 127.0.0.1; port 0 takes a free port (see getPort). */
	public FileServer(final File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
			if (!inside || !file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** java -cp target/classes com.miveren.stubserver.FileServer FOLDER [PORT, default 8080] */
	public static void main(String[] args) throws IOException {
		FileServer server = new FileServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getPort());
	}
}
