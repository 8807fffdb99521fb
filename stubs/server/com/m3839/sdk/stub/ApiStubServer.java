/*
 * Stand-in for the vendor's API server, which cannot be had here: a plain HTTP server on a
 * loopback port. For each path (game/init/loginSwitch, game/init, user/grant,
 * kuaibao/android/devsdk.php, sdkLog/) it answers the JSON that the run set for it, and it keeps
 * every request (path, form fields, headers, body) for the run to read. A path with no reply set
 * answers 404. The SDK is pointed at it with ServerConfig.setEnvironment(server.environment()).
 */
package com.m3839.sdk.stub;

import com.m3839.sdk.common.e.EnvironmentConfig;
import com.m3839.sdk.common.e.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiStubServer {

    /** One request as the server got it. */
    public static final class Request {
        public final String path;
        public final String method;
        public final Map<String, String> form;
        public final Map<String, String> headers;
        public final String body;

        Request(String path, String method, Map<String, String> form, Map<String, String> headers, String body) {
            this.path = path;
            this.method = method;
            this.form = form;
            this.headers = headers;
            this.body = body;
        }
    }

    private static ApiStubServer running;
    /** The SDK keeps some URLs once built, so a restarted server takes the same port again. */
    private static int port;

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private ApiStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The running server, started when there is none; its replies and requests are cleared. */
    public static synchronized ApiStubServer start() throws IOException {
        if (running == null) {
            running = new ApiStubServer();
        }
        running.replies.clear();
        running.requests.clear();
        return running;
    }

    /** Stops the server, so that requests find no server at all until the next start(). */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port + "/";
    }

    /** Every host of the SDK on this server. */
    public EnvironmentConfig environment() {
        final String url = url();
        return new EnvironmentConfig() {
            private ServerConfig config() {
                ServerConfig config = new ServerConfig();
                config.url = url;
                return config;
            }

            @Override
            public ServerConfig getApiConfig() {
                return config();
            }

            @Override
            public ServerConfig getSdkConfig() {
                return config();
            }

            @Override
            public ServerConfig getFcmConfig() {
                return config();
            }

            @Override
            public ServerConfig getNewsConfig() {
                return config();
            }
        };
    }

    /** Answers the path (without its leading slash) with this JSON from now on. */
    public void reply(String path, String json) {
        replies.put(path, json);
    }

    /** The requests of a path, in the order they came. */
    public List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = read(exchange.getRequestBody());
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod()) && !body.startsWith("{")) {
            form.putAll(parseForm(body));
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
        }
        requests.add(new Request(path, exchange.getRequestMethod(), form, headers, body));

        String reply = replies.get(path);
        byte[] bytes = (reply == null ? "no reply set for " + path : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
