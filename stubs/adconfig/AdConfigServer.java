// Stand-in for the ad-configuration server that OtherService asks (GET <url>?package=NAME): a small
// HTTP server on 127.0.0.1 on a free port that looks the package up in the table it is given.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AdConfigServer {
	private final HttpServer server;

	/** @param table package name to its data object as JSON: appid, openid, bannerid, plaqueid, is_push */
	public AdConfigServer(Map<String, String> table) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String data = null;
			String query = exchange.getRequestURI().getQuery();
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("package=")) data = table.get(param.substring(8));
			}
			String json = data == null ? "{\"error\":\"1\",\"msg\":\"unknown package\"}"
					: "{\"error\":\"0\",\"data\":" + data + "}";
			byte[] body = ("\ufeff" + json).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/e/Api/App/gd1.php";
	}

	public void stop() {
		server.stop(0);
	}
}
