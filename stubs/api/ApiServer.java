/*
 * Stand-in for the app's API server (ConstVal.API_HOST), which can't be had here: plain Java on the
 * JDK's own HTTP server, serving just what com.nd.vpn.utility.RemoteApi calls. Every request is a
 * form POST whose sign must be md5(API key + deviceId + time + nonce), or it is refused with 403.
 * It answers the caller's own address with a country from countries.tsv, its own clock, and the
 * node list of nodes.json (both beside this file, read from stubs/api under the working folder),
 * and appends every report it receives to a log (emptied at start), one line each.
 *
 * Run from the project root: java stubs/api/ApiServer.java PORT [LOG]   (LOG: target/api-server.log)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    static final String API_KEY = "com.nd.vpn";
    static final Path DATA = Path.of("stubs", "api");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    public final Path log;

    public ApiServer(int port, Path log) throws IOException {
        this.log = log;
        Files.createDirectories(log.toAbsolutePath().getParent());
        Files.deleteIfExists(log);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String sign = md5(API_KEY + form.get("deviceId") + form.get("time") + form.get("nonce"));
        if (!API_KEY.equals(form.get("key")) || !sign.equals(form.get("sign"))) {
            reply(exchange, 403, "{\"code\":403,\"msg\":\"sign mismatch\"}");
        } else if (path.equals("/client/ip")) {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            reply(exchange, 200, ok("{\"ip\":\"" + ip + "\",\"country\":\"" + country(ip) + "\"}"));
        } else if (path.equals("/server/time")) {
            reply(exchange, 200, ok(String.valueOf(System.currentTimeMillis() / 1000)));
        } else if (path.equals("/vpn/list")) {
            reply(exchange, 200, ok(Files.readString(DATA.resolve("nodes.json")).trim()));
        } else if (path.startsWith("/report/")) {
            form.remove("sign");
            synchronized (this) {
                Files.writeString(log, path + " " + form + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            reply(exchange, 200, ok("null"));
        } else {
            reply(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private static String country(String ip) throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("countries.tsv"))) {
            String[] cells = line.split("\t");
            if (cells.length == 2 && ip.startsWith(cells[0])) return cells[1];
        }
        return "Unknown";
    }

    private static String ok(String result) {
        return "{\"code\":0,\"msg\":\"ok\",\"result\":" + result + "}";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]),
                Path.of(args.length > 1 ? args[1] : "target/api-server.log"));
        System.out.println("API stand-in on " + server.url() + ", reports in " + server.log);
    }
}
