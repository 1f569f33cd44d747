/*
 * Stand-in for the promotion server that Constant.list_link and Constant.gift_link name.
 * It answers the download tasks' POST (form field pid) with
 * {"success":1,"app_list":[{"app_name","package_name","icon_url"}...]} from a list file read at
 * its start, leaving out the caller's own package ("success":0 when none is left), and serves
 * each listed icon itself. A list file holds one app a line: name|package|icon file, the icon's
 * path taken from the list file's folder.
 * Run: java stubs/promo/PromoServer.java PORT LISTFILE GIFTFILE (port 0 takes a free one).
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PromoServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
		System.out.println("Promotion stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, Path listFile, Path giftFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		List<Path> icons = new ArrayList<>();
		serveList(server, "/www/get_sayari_app_ad_list.php", listFile, icons);
		serveList(server, "/www/get_sayari_app_ad_gift.php", giftFile, icons);
		server.createContext("/icon/", exchange -> {
			Path icon = icons.get(Integer.parseInt(exchange.getRequestURI().getPath().substring(6)));
			if (Files.isRegularFile(icon)) {
				reply(exchange, 200, Files.readAllBytes(icon));
			} else {
				reply(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	static void serveList(HttpServer server, String path, Path listFile, List<Path> icons) throws IOException {
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon/";
		List<String[]> apps = new ArrayList<>();
		for (String line : Files.readAllLines(listFile)) {
			String[] app = line.split("\\|");
			if (app.length == 3) {
				icons.add(listFile.toAbsolutePath().resolveSibling(app[2].trim()));
				apps.add(new String[] { app[0].trim(), app[1].trim(), base + (icons.size() - 1) });
			}
		}
		server.createContext(path, exchange -> {
			String pid = "";
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (field.startsWith("pid=")) {
					pid = URLDecoder.decode(field.substring(4), StandardCharsets.UTF_8);
				}
			}
			StringBuilder list = new StringBuilder();
			for (String[] app : apps) {
				if (!app[1].equals(pid)) {
					list.append(list.length() == 0 ? "" : ",").append("{\"app_name\":").append(quote(app[0]))
							.append(",\"package_name\":").append(quote(app[1]))
							.append(",\"icon_url\":").append(quote(app[2])).append('}');
				}
			}
			String json = "{\"success\":" + (list.length() == 0 ? 0 : 1) + ",\"app_list\":[" + list + "]}";
			reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
		});
	}

	static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
