package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's backend, which can't be had here: a small local HTTP server that answers
 * each request for {@code /<original host>/<original path>} with the JSON file
 * {@code <data dir>/<original host>/<original path>.json} (404 with an error body when there is
 * none), whatever the method and query, and logs each request with its body. No logic of its own.
 * The app reaches it when the system property {@code esports.server} is set (see README).
 * Run alone: {@code java stubs/server/stubserver/StubServer.java stubs/server/data 8089}.
 */
public class StubServer {

    /** One logged request. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Path dataDir;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public StubServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address to put in the {@code esports.server} property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
        requests.add(request);
        System.out.println("stub-server: " + request);
        String trimmed = path.replaceAll("^/+|/+$", "");
        Path file = dataDir.resolve(trimmed + ".json").normalize();
        int status = 200;
        byte[] answer;
        if (file.startsWith(dataDir.normalize()) && Files.isRegularFile(file)) {
            answer = Files.readAllBytes(file);
        } else {
            status = 404;
            answer = ("{\"code\":404,\"message\":\"no sample data for " + trimmed.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (exchange.getRequestHeaders().containsKey("Upgrade")) {
            // a protocol switch (socket.io's websocket) is not made: the connection ends with the answer
            exchange.getResponseHeaders().set("Connection", "close");
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        StubServer stub = new StubServer(data.toAbsolutePath(), port).start();
        System.out.println("stub-server: serving " + data.toAbsolutePath() + " at " + stub.baseUrl());
    }
}
