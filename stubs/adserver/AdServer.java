package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the promoted-apps ad service: an HTTP server on 127.0.0.1 that answers the three calls of the
 * start screen. The apps come from apps.txt beside this file (name|package a line); every app's icon is
 * icon.png, served here too. updatedownloadcount.php counts each package it is told of in {@link #downloads}.
 */
public class AdServer {

    private static final String DIR = "stubs/adserver/";

    public final List<String[]> apps = new ArrayList<>();
    public final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DIR + "apps.txt"))) {
            apps.add(line.split("\\|"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address of the service, for AdConfig.adServerUrl */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/prank_adservice/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        String type = "application/json";
        byte[] body;
        if (path.endsWith("/icon.png")) {
            type = "image/png";
            body = Files.readAllBytes(Paths.get(DIR + "icon.png"));
        } else if (path.endsWith("/get12adsnew.php")) {
            body = ads(form.get("packagename"), 12);
        } else if (path.endsWith("/getalladsnew.php")) {
            body = ads(form.get("packagename"), Integer.MAX_VALUE);
        } else if (path.endsWith("/updatedownloadcount.php")) {
            String clicked = form.get("clickedpackagename");
            int count = downloads.merge(clicked != null ? clicked : form.get("packagename"), 1, Integer::sum);
            body = ("{\"success\":1,\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Up to limit apps, leaving out the asking one; success 0 when there are none */
    private byte[] ads(String askingPackage, int limit) {
        StringBuilder data = new StringBuilder();
        int count = 0;
        for (String[] app : apps) {
            if (count < limit && !app[1].equals(askingPackage)) {
                data.append(count++ == 0 ? "" : ",").append("{\"app_name\":").append(JSONObject.quote(app[0]))
                        .append(",\"package_name\":").append(JSONObject.quote(app[1]))
                        .append(",\"app_icon\":").append(JSONObject.quote(url() + "icon.png")).append('}');
            }
        }
        return ("{\"success\":" + (count > 0 ? 1 : 0) + ",\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
    }
}
