/*
 * Stand-in for the ad servers (an ad service): one HTTP server on 127.0.0.1 serving the core's
 * lib.json and file, the mediation configs and the event reports. It serves only what its caller
 * gave it and keeps the reports it received. See README.md.
 */
package com.selroren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AdServer {
    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /** The event reports received, in order. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves the core file at /core.jar and, at /lib.json, the lib.json that names it. */
    public void serveCore(byte[] core) throws Exception {
        answers.put("/core.jar", core);
        answers.put("/lib.json", new JSONObject().put("url", url("/core.jar")).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Serves config (a JSON object with its "platforms" list) at /config for the slot and type. */
    public void serveConfig(String sid, String type, String config) {
        answers.put("/config " + sid + " " + type, config.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[] answer;
        if (path.equals("/report")) {
            try {
                reports.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                answer = new byte[0];
            } catch (Exception e) {
                answer = null;
            }
        } else if (path.equals("/config")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            answer = answers.get("/config " + query.get("sid") + " " + query.get("type"));
        } else {
            answer = answers.get(path);
        }
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null || answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer != null) {
                out.write(answer);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
