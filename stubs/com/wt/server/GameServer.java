/*
 * Stand-in of the game's login and order server, which is not part of this project: a small HTTP
 * server on this machine, at the serverUrl of the app's settings, that answers from what it is sent.
 */
package com.wt.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private interface Answer {
		JSONObject to(Map<String, String> form) throws JSONException;
	}

	/** Starts the stand-in on the port of url, for example the serverUrl of the app's settings. */
	public static HttpServer start(String url) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(url).getPort()), 0);
		serve(server, "/login", GameServer::login);
		serve(server, "/pay", GameServer::order);
		server.start();
		return server;
	}

	private static void serve(HttpServer server, String path, Answer answer) {
		server.createContext(path, exchange -> {
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			byte[] reply;
			try {
				reply = answer.to(form).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
	}

	/** Checks channel*+*user[*+*token]*+*1: state 1 with what it read, state 0 without a user. */
	private static JSONObject login(Map<String, String> form) throws JSONException {
		String[] parts = form.getOrDefault("extension", "").split("\\*\\+\\*", -1);
		int n = parts.length;
		if ((n != 3 && n != 4) || parts[1].isEmpty() || !"1".equals(parts[n - 1])) {
			return new JSONObject().put("state", 0).put("msg", "登录验证失败");
		}
		JSONObject data = new JSONObject().put("channelId", parts[0]).put("userId", parts[1]);
		if (n == 4) {
			data.put("token", parts[2]);
		}
		return new JSONObject().put("state", 1).put("data", data);
	}

	/** A new order for a product with a positive amount, state 0 otherwise. */
	private static JSONObject order(Map<String, String> form) throws JSONException {
		String productId = form.getOrDefault("productId", "");
		String money = form.getOrDefault("money", "");
		if (productId.isEmpty() || !money.matches("[1-9][0-9]*")) {
			return new JSONObject().put("state", 0).put("msg", "下单失败");
		}
		return new JSONObject().put("state", 1).put("data", new JSONObject()
				.put("orderID", UUID.randomUUID().toString()).put("productId", productId).put("money", money));
	}
}
