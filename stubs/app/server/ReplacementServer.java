// Stand-in for the app's servers (risk query, config, event upload): a local HTTP server a run starts and points the app at with -Dbooster.server=<baseUrl()>.
package app.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers from what it is sent: POST /events keeps the event batch (GET /events gives them back as a JSON
 * array); /query_risk and the risk query by URL (a GET with a "protocol" parameter) answer with the risk
 * level, taken from the request's "risk" parameter when it has one, else the level set on the server (0 is
 * normal); /speedtest/download?bytes=N sends N bytes and /speedtest/upload reads what it is sent (the Wi-Fi
 * speed test and ping); every other address answers with the config the server was started with. setFailing(true) makes
 * every answer a 500.
 */
public class ReplacementServer {
    private final HttpServer server;
    private final String config;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private volatile int riskLevel;
    private volatile boolean failing;

    private ReplacementServer(HttpServer server, String config) {
        this.server = server;
        this.config = config == null ? "{}" : config;
    }

    /** Starts a server on a free local port, answering config requests with configJson. */
    public static ReplacementServer start(String configJson) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ReplacementServer replacement = new ReplacementServer(http, configJson);
        http.createContext("/", exchange -> replacement.handle(exchange));
        http.start();
        return replacement;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setRiskLevel(int level) {
        riskLevel = level;
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The event batches received, oldest first, each as sent. */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        if (failing) {
            reply(exchange, 500, "{\"code\":500}");
        } else if (path.endsWith("/speedtest/download")) {
            sendBytes(exchange, Long.parseLong(param(query, "bytes", "0")));
        } else if (path.endsWith("/speedtest/upload")) {
            reply(exchange, 200, "{\"received\":" + body.length() + "}");
        } else if (path.endsWith("/events") && "POST".equals(exchange.getRequestMethod())) {
            events.add(body);
            reply(exchange, 200, "{\"code\":0}");
        } else if (path.endsWith("/events")) {
            reply(exchange, 200, "[" + String.join(",", getEvents()) + "]");
        } else if (path.endsWith("/query_risk")) {
            int level = levelOf(query, body);
            reply(exchange, 200, "{\"code\":0,\"data\":{\"result\":\"" + (level > 0 ? "" : "normal") + "\",\"level\":"
                    + level + "}}");
        } else if (query != null && query.contains("protocol=")) {
            int level = levelOf(query, body);
            reply(exchange, 200, "{\"protocol\":" + param(query, "protocol", "0") + ",\"err\":0,\"device_type\":" + level
                    + ",\"duplicate_times\":" + level + ",\"normal_times\":0,\"update_times\":0,\"recall_times\":0}");
        } else {
            reply(exchange, 200, config);
        }
    }

    /** The "risk" given in the query or the body, else the server's level. */
    private int levelOf(String query, String body) {
        String value = param(query, "risk", null);
        if (value == null) {
            int at = body.indexOf("\"risk\":");
            if (at >= 0) {
                value = body.substring(at + 7).replaceAll("^\\s*\"?(-?\\d+).*$", "$1");
            }
        }
        try {
            return value == null ? riskLevel : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return riskLevel;
        }
    }

    private static String param(String query, String name, String def) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return def;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The speed test's download: that many bytes. */
    private static void sendBytes(HttpExchange exchange, long count) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, count > 0 ? count : -1);
        byte[] chunk = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = count; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(left, chunk.length));
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
