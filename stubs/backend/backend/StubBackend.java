// Stand-in for the app's backend (a small replacement, not the real server): a JDK HttpServer on
// 127.0.0.1 with in-memory users that answers the app's form POSTs under /service with JSON.
// Requests come through the JVM's HTTP proxy setting, so their URIs are in absolute form.
// Run by itself: java stubs/backend/backend/StubBackend.java PORT [PRICE]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubBackend {

	public volatile String price = "30.00";
	private final HttpServer server;
	private final Map<String, User> users = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	private static class User {
		String id, password, mobile, email;
	}

	private StubBackend(HttpServer server) {
		this.server = server;
	}

	public static StubBackend start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StubBackend backend = new StubBackend(server);
		server.createContext("/service", backend::handle);
		server.start();
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty())
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String body = answer(exchange.getRequestURI().getPath(), p);
		byte[] bytes = (body != null ? body : json(false, "未知接口")).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String path, Map<String, String> p) {
		String name = p.getOrDefault("userName", "");
		User user = users.get(name);
		switch (path) {
		case "/service/appuser/register":
			if (name.isEmpty() || p.getOrDefault("password", "").isEmpty())
				return json(false, "用户名和密码不能为空");
			if (user != null)
				return json(false, "用户名已存在");
			user = new User();
			user.id = String.valueOf(users.size() + 1);
			user.password = p.get("password");
			user.mobile = p.getOrDefault("mobile", "");
			user.email = p.getOrDefault("email", "");
			users.put(name, user);
			return json(true, "注册成功");
		case "/service/appuser/login":
			if (user == null || !user.password.equals(p.get("password")))
				return json(false, "用户名或密码错误");
			return json(true, "登录成功", "userId", user.id);
		case "/service/appuser/initPasswd":
			String mobile = p.getOrDefault("mobile", ""), email = p.getOrDefault("email", "");
			if (user == null || !(!mobile.isEmpty() && mobile.equals(user.mobile) || !email.isEmpty() && email.equals(user.email)))
				return json(false, "用户名与手机或邮箱不匹配");
			user.password = String.format("%06d", random.nextInt(1000000));
			return json(true, "密码已重置，新密码：" + user.password);
		case "/service/appuser/modPasswd":
			String newPasswd = p.getOrDefault("newPasswd", "");
			if (user == null || !user.password.equals(p.get("oldPasswd")) || newPasswd.isEmpty())
				return json(false, "用户名或原密码错误");
			user.password = newPasswd;
			return json(true, "密码修改成功");
		case "/service/pay/app/getPrice":
			return json(true, "", "price", price);
		case "/service/pay/app/topay":
			if (user == null || !user.id.equals(p.get("uid")))
				return json(false, "用户不存在，请重新登录");
			return json(true, "下单成功", "appid", "YOUR_WECHAT_APP_ID", "mch_id", "1000000001",
					"prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""),
					"api_key", "0123456789abcdef0123456789abcdef");
		default:
			return null;
		}
	}

	// {"success":..,"message":".."} plus the given key/value pairs.
	private static String json(boolean success, String message, String... extra) {
		StringBuilder sb = new StringBuilder("{\"success\":").append(success).append(",\"message\":").append(quote(message));
		for (int i = 0; i + 1 < extra.length; i += 2)
			sb.append(',').append(quote(extra[i])).append(':').append(quote(extra[i + 1]));
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public static void main(String[] args) throws IOException {
		StubBackend backend = start(Integer.parseInt(args[0]));
		if (args.length > 1)
			backend.price = args[1];
		System.out.println("StubBackend listening on http://127.0.0.1:" + backend.port() + "/service");
	}
}
