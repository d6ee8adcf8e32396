/*
 * Stand-in for the ad server that MangerADV asks, which can't be had here. It answers
 * POST /interface/user/get_advertisement with the ad network that its table gives the posted
 * ChannelID ("Domo" or "Baidu"), or an empty body for a channel it doesn't list.
 * Start: java stubs/adserver/AdServer.java PORT CHANNEL=NAME ...
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdServer {

	public static HttpServer start(int port, Map<String, String> table) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/interface/user/get_advertisement", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String answer = "";
			for (String pair : body.split("&")) {
				if (pair.startsWith("ChannelID=")) {
					answer = table.getOrDefault(pair.substring("ChannelID=".length()), "");
				}
			}
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> table = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			table.put(pair[0], pair[1]);
		}
		start(Integer.parseInt(args[0]), table);
	}
}
