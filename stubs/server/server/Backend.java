// Replacement for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1
// that the app reaches through the http.proxyHost/http.proxyPort settings. It answers by path and
// ignores the host, reads the app's form bodies without decoding them, keeps users and all their
// state in memory and reads its catalog from stubs/server/data/. Every answer is computed from the
// request and that state. SMS codes are printed to the log; bank and WeChat payment are not
// offered: only a test can credit a balance, through this object.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
	/** One API call: the request in, the reply object (turned into JSON) out. */
	public interface Call {
		Object answer(Request request) throws Exception;
	}

	/** One page or file fetched by URL: the request in, the bytes and their content type out. */
	public interface Page {
		Answer answer(Request request) throws Exception;
	}

	public static class Answer {
		final String type;
		final byte[] body;

		public Answer(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		public static Answer html(String html) {
			return new Answer("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	public static class Request {
		public final String path;
		public final Map<String, String> form;
		public final byte[] body;
		public User user;

		Request(String path, Map<String, String> form, byte[] body) {
			this.path = path;
			this.form = form;
			this.body = body;
		}

		public String get(String key) {
			String value = form.get(key);
			return value == null ? "" : value;
		}
	}

	static final File DATA = new File("stubs/server/data");
	public final Map<String, User> users = new ConcurrentHashMap<String, User>();
	public final Random random = new Random();
	/** Uploaded pictures by file name (e.g. 13800000000.jpg). */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Call> openCalls = new LinkedHashMap<String, Call>();
	private final Map<String, Call> userCalls = new LinkedHashMap<String, Call>();
	private final Map<String, Page> pages = new LinkedHashMap<String, Page>();
	private final Map<String, JsonElement> data = new ConcurrentHashMap<String, JsonElement>();
	private final Gson gson = new Gson();
	private HttpServer http;
	private final AccountCalls account;

	public Backend() {
		account = AccountCalls.register(this);
		CarCalls.register(this);
		OrderCalls.register(this);
		MallCalls.register(this);
		QuickPayCalls.register(this);
		NavCalls.register(this);
	}

	/** Starts on 127.0.0.1 at the given port (0: any free one) and points the app's http at it. */
	public static Backend start(int port) throws IOException {
		Backend backend = new Backend();
		backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		backend.http.createContext("/", backend::handle);
		backend.http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		log("listening on 127.0.0.1:" + backend.port());
		return backend;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	static void log(String line) {
		System.out.println("[server] " + line);
	}

	/** A call that needs no login; path is what follows /mb/ in the URL. */
	public void open(String path, Call call) {
		openCalls.put(path, call);
	}

	/** A call that needs the phone's current token, else it answers code 99. */
	public void on(String path, Call call) {
		userCalls.put(path, call);
	}

	/** A page or file: answered for every URL whose path ends with the given tail. */
	public void page(String tail, Page page) {
		pages.put(tail, page);
	}

	// ---- replies ----

	public static Map<String, Object> ok(Object... keysAndValues) {
		Map<String, Object> reply = map("code", 0, "msg", "");
		reply.putAll(map(keysAndValues));
		return reply;
	}

	public static Map<String, Object> fail(String msg) {
		return map("code", 1, "msg", msg);
	}

	/** The keys and values, in the order given. */
	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** A number as sent, 0 when it is not one. */
	static BigDecimal number(String text) {
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** A catalog file of stubs/server/data, parsed once. */
	public JsonElement data(String name) {
		return data.computeIfAbsent(name, n -> {
			try (Reader reader = Files.newBufferedReader(new File(DATA, n).toPath(), StandardCharsets.UTF_8)) {
				return JsonParser.parseReader(reader);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public User user(String phone) {
		return users.get(phone);
	}

	/** The user whose phone and current token the request (a call or a page) holds, or null. */
	User user(Request request) {
		User user = users.get(request.get("phone"));
		return user != null && request.get("token").equals(user.token) ? user : null;
	}

	/** Creates the account (as registration does) and answers it. */
	public User register(String phone, String password) {
		User user = new User(phone, password);
		users.put(phone, user);
		return user;
	}

	/** The verification code last "sent" to the phone by SMS (printed to the log). */
	public String authCode(String phone) {
		return account.authCodes.get(phone);
	}

	/** Adds to the user's balance: the only way money comes in here (bank pages never pay). */
	public void credit(String phone, BigDecimal amount) {
		User user = users.get(phone);
		user.money = user.money.add(amount);
	}

	/** The operator grants the user a coupon, given as its text (no client can). */
	public void grantCoupon(String phone, String coupon) {
		AccountCalls.mine(users.get(phone)).coupons.add(coupon);
	}

	/**
	 * The shop finished the user's open order (no client can), one of the bookings or one of the older
	 * order screens: false when the user has no such open order.
	 */
	public boolean finishOrder(String phone, String orderId) {
		User user = users.get(phone);
		return OrderCalls.finish(user, orderId) || NavCalls.finish(this, user, orderId);
	}

	/** A new token for the user, as login gives. */
	public String login(User user) {
		user.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
		return user.token;
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (exchange.getRequestURI().getRawQuery() != null) {
			parseForm(exchange.getRequestURI().getRawQuery(), form);
		}
		if (contentType != null && contentType.startsWith("multipart/")) {
			parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), form);
		}
		Request request = new Request(path, form, body);
		try {
			Call call = find(openCalls, path);
			Object reply = null;
			if (call != null) {
				reply = call.answer(request);
			} else if ((call = find(userCalls, path)) != null) {
				request.user = user(request);
				reply = request.user == null ? map("code", 99, "msg", "登录已失效，请重新登录") : call.answer(request);
			}
			if (call != null) {
				log(path + " " + form + " -> " + gson.toJson(reply));
				send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Page page = find(pages, path);
			if (page != null) {
				Answer answer = page.answer(request);
				log(path + " " + form + " -> page " + answer.type);
				send(exchange, 200, answer.type, answer.body);
				return;
			}
			if (path.matches(".*\\.(jpg|jpeg|png|gif)$")) {
				byte[] upload = uploads.get(path.substring(path.lastIndexOf('/') + 1));
				send(exchange, 200, "image/png", upload != null ? upload : Images.placeholder(path));
				return;
			}
			log(path + " -> 404");
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static <T> T find(Map<String, T> routes, String path) {
		for (Map.Entry<String, T> route : routes.entrySet()) {
			if (path.endsWith("/" + route.getKey())) {
				return route.getValue();
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// Keep no connection alive: a post that the app sends on a kept-alive connection which the
		// server has just dropped is reset and not retried.
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The app sends its values raw: split on & and the first =, decode nothing. */
	static void parseForm(String body, Map<String, String> form) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	/** Text parts go into the form; the bytes of a file part go in under its name. */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> form) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (split < 0 || name < 0 || name > split) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			form.put(key, part.substring(0, split).contains("filename=") ? value
					: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}
}
