// Stand-in for Flickr's public photo feed: serves the feed as JSON, and the photos, from a folder of
// images named by their tags (cat-animal.png has the tags cat and animal).
// Run: java stubs/flickr/FlickrFeedServer.java stubs/flickr/photos 8081
package flickr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class FlickrFeedServer {

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(File photos, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/services/feeds/photos_public.gne", exchange -> feed(exchange, photos));
		server.createContext("/photos/", exchange -> send(exchange,
				Files.readAllBytes(new File(photos, new File(exchange.getRequestURI().getPath()).getName()).toPath())));
		server.start();
		return server;
	}

	/** The items are the photos that carry every tag asked for. */
	private static void feed(HttpExchange exchange, File photos) throws IOException {
		String query = "&" + exchange.getRequestURI().getQuery();
		int at = query.indexOf("&tags=");
		List<String> tags = Arrays.asList(at < 0 ? new String[0] : query.substring(at + 6).split("&")[0].toLowerCase().split(","));
		String photoUrl = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/photos/";
		StringBuilder items = new StringBuilder();
		for (String name : photos.list()) {
			if (!tags.isEmpty() && Arrays.asList(name.replaceFirst("\\.png$", "").split("-")).containsAll(tags)) {
				items.append(items.length() == 0 ? "" : ",").append("{\"media\":{\"m\":\"").append(photoUrl).append(name).append("\"}}");
			}
		}
		send(exchange, ("{\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
