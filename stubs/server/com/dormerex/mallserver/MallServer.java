/* Stand-in for the mall server the app talks to, which cannot be had: a small HTTP server on 127.0.0.1 that the app reaches through the JVM proxy setting. */
package com.dormerex.mallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mall server. Whatever host and port a request names (server.example:1515, mall.example:8848,
 * ...), it arrives here in proxy form and is answered by its path alone: "user/login" for
 * {@code POST http://server.example:1515/user/login}. An unknown path answers 404.
 * <p>
 * The endpoints come from route classes ({@link Routes}), each adding its paths in
 * {@link Routes#addTo}; {@link #start()} lists them. Requests are answered one at a time, so routes
 * work on the {@link Store} without locking.
 */
public class MallServer {

	/** Answers the requests of one path. */
	public interface Route {
		Reply answer(Request request) throws IOException;
	}

	private static final Pattern SMS = Pattern.compile("SMS (\\S+) code (\\d+)");

	private final Store store;
	private final HttpServer http;
	private final ExecutorService executor;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Route> prefixRoutes = new HashMap<String, Route>();
	private final List<String> log = new ArrayList<String>();
	private boolean proxySet;

	private MallServer(Store store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "mall-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1 (a free port) with the data of the seed file seed.json. */
	public static MallServer start() {
		try {
			MallServer server = new MallServer(Store.fromSeed());
			server.add(new AccountRoutes());
			server.add(new GoodsRoutes());
			server.add(new PhotoRoutes());
			server.add(new PhotoWallRoutes());
			server.add(new CartRoutes());
			server.add(new OrderRoutes());
			server.add(new AddressRoutes());
			server.add(new MineRoutes());
			server.add(new ActionRoutes());
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Points the app at this server: sets the JVM's http.proxyHost / http.proxyPort. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		proxySet = true;
	}

	/** Stops the server, and clears the proxy setting if {@link #useAsProxy()} made it. */
	public void stop() {
		if (proxySet) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxySet = false;
		}
		http.stop(0);
		executor.shutdownNow();
	}

	/** The data the server keeps. */
	public Store store() {
		return store;
	}

	/** A copy of the log: one line per request ("POST /user/login"), SMS sent, error. */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	public void log(String line) {
		synchronized (log) {
			log.add(line);
		}
	}

	/** The code in the last "SMS phone code 123456" line for this phone, or null when none was sent. */
	public String lastSmsCode(String phone) {
		String code = null;
		for (String line : log()) {
			Matcher m = SMS.matcher(line);
			if (m.matches() && m.group(1).equals(phone)) {
				code = m.group(2);
			}
		}
		return code;
	}

	/** Adds a route class's endpoints. */
	public void add(Routes routes) {
		routes.addTo(this);
	}

	/** Answers the path exactly, given without its leading slash: "user/login". */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Answers every path that starts with the prefix ("images/"), when no exact route does. */
	public void routePrefix(String prefix, Route route) {
		prefixRoutes.put(prefix, route);
	}

	private Route find(String path) {
		Route route = routes.get(path);
		String best = null;
		if (route == null) {
			for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
				if (path.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
					best = e.getKey();
					route = e.getValue();
				}
			}
		}
		return route;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			String path = exchange.getRequestURI().getPath();
			log(exchange.getRequestMethod() + " " + path);
			Reply reply;
			try {
				Request request = new Request(exchange.getRequestMethod(), path,
						exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders().getFirst("Content-Type"), in.readAllBytes());
				Route route = find(request.path());
				if (route == null) {
					reply = Reply.notFound(path);
				} else {
					synchronized (store) {
						reply = route.answer(request);
					}
				}
			} catch (Exception e) {
				log("ERROR " + path + " " + e);
				reply = Reply.error(e);
			}
			exchange.getResponseHeaders().set("Content-Type", reply.contentType());
			byte[] body = reply.body();
			exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
			if (body.length > 0) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		} finally {
			exchange.close();
		}
	}
}
