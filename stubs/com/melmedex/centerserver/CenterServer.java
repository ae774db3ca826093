// Stand-in for the game-centre server (www.mobile-center.example:30288, /center/jsp/m/...) that the
// game's AppsmoaCenterConnector posts logins, logs, ad requests and version checks to.
// It answers every path the connector calls, prints one line per request and keeps what it received.
package com.melmedex.centerserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a loopback HTTP server on port 30288 under /center/jsp/m/ that prints and records each
 * request in requests; start clears that list and the login count. Logins get a rising m_no and
 * the current time. Ad pages answer by the body's adtype (exit 1, news 2, admob 3, else {}).
 * Listed log pages get an empty 200; any other path gets 404.
 */
public class CenterServer {

	public static final int PORT = 30288;
	private static final String DIR = "/center/jsp/m/";
	private static final Pattern ADTYPE = Pattern.compile("\"adtype\"\\s*:\\s*\"(\\w+)\"");
	private static final Map<String, Integer> AD_NO = Map.of("exit", 1, "news", 2, "admob", 3);

	/** A received request: its path and body. */
	public record Request(String path, String body) {}

	public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
	private static HttpServer server;
	private static int logins = 0;

	public static synchronized void start() throws IOException {
		if (server != null) return;
		requests.clear();
		logins = 0;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext(DIR, exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(path + " " + body);
			requests.add(new Request(path, body));
			String answer = answer(path.substring(DIR.length()), body);
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
			} else if (answer.isEmpty()) {
				exchange.sendResponseHeaders(200, -1);
			} else {
				byte[] out = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, out.length);
				exchange.getResponseBody().write(out);
			}
			exchange.close();
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	private static synchronized String answer(String page, String body) {
		switch (page) {
		case "v3/doLogin.jsp":
			return "{\"m_no\":" + (++logins) + ",\"m_ctime\":" + System.currentTimeMillis() + "}";
		case "v3/getAdForExitWindow.jsp":
		case "v3/getAdForNewsBanner.jsp":
		case "v3/getAdmobSetting.jsp":
			Matcher m = ADTYPE.matcher(body);
			String type = m.find() ? m.group(1) : "";
			if (!AD_NO.containsKey(type)) return "{}";
			String url = "http://www.mobile-center.example:" + PORT + "/ad/" + type;
			return "{\"m_no\":" + AD_NO.get(type) + ",\"m_banner_url\":\"" + url + ".png\",\"m_link_url\":\"" + url + "\"}";
		case "v3/doLogout.jsp":
		case "v3/doPlayLog.jsp":
		case "v3/doIAPLog.jsp":
		case "v3/doAdClicked.jsp":
		case "v2/doVersionCheck.jsp":
			return "";
		default:
			return null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("centre server stand-in on port " + PORT);
	}
}
