package com.h.a.z.u;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's cloud server: an HTTP server on 127.0.0.1 at a free port that answers
 * each action (the "act" parameter) with the body put in answers, or 404 when it has none, and
 * keeps the query strings it received.
 */
public class CloudServer {
	public final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	public final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public CloudServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getRawQuery();
				queries.add(query);
				String answer = answers.get(query.replaceAll("^act=([^&]*).*$", "$1"));
				byte[] body = (answer == null ? "no answer" : answer).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/cloud.php";
	}

	public void close() {
		server.stop(0);
	}
}
