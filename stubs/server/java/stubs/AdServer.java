// A stand-in for the Seldara ad server, for tests and the example only: not the real server, which
// is not rebuilt here. It serves a folder's files and answers the API's calls in its envelope.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Files lie under /files/NAME (404 when missing); API calls are answered by the last path segment,
 * so the API may live under any prefix, e.g. url("api/").
 */
public final class AdServer implements AutoCloseable {
    /** One request as the server got it: path, decoded query and User-Agent header. */
    public record Hit(String path, Map<String, String> params, String userAgent) {
    }

    /** Every request, in the order received; poll with a timeout to await a background one. */
    public final BlockingQueue<Hit> hits = new LinkedBlockingQueue<>();

    private final File folder;
    private final HttpServer server;

    public AdServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        hits.add(new Hit(path, params(uri.getRawQuery()),
                exchange.getRequestHeaders().getFirst("User-Agent")));
        String name = path.substring(path.lastIndexOf('/') + 1);
        int code = 200;
        byte[] body = null;
        if (path.startsWith("/files/")) {
            File file = new File(folder, name);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
            }
        } else {
            switch (name) {
                case "cache" -> body = ok(ads());
                case "session", "checkforoffercompletion" -> body = ok("{}");
                case "statuscheck" -> body = ok("true");
                case "videoplay", "videocomplete", "click", "wallopen" -> { }
                default -> code = 404;
            }
        }
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** One VideoAd per .mp4 file in the folder, without static or native assets. */
    private String ads() {
        StringJoiner ads = new StringJoiner(",", "[", "]");
        String[] names = folder.list((dir, n) -> n.endsWith(".mp4"));
        Arrays.sort(names);
        for (String n : names) {
            ads.add("{\"video_url\":\"" + url("files/" + n) + "\",\"static_url\":\"\",\"native_url\":\"\"}");
        }
        return ads.toString();
    }

    private static byte[] ok(String data) {
        return ("{\"status\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
    }

    /** Decodes URL-encoded name=value pairs, as in a query or a posted form. */
    static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
