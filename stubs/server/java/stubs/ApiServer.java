// A stand-in for the app's API server, which can't be had; not the real thing. It answers
// delete_comment for the comments held in stubs/data/api-server.json, on 127.0.0.1 and a free port.
package stubs;

import com.cyteTec.videostatus.Util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Loads users and per-video comments from a JSON file once, then serves on a free loopback port,
 * Base64-decoding each posted form's "data" field into a JSON request. A user marked "suspended"
 * gets the error reply keyed by Constants.errorKey. Otherwise delete_comment removes that user's
 * matching comment in memory and returns the remaining count. Any other request gets "Comment not
 * found".
 */
public class ApiServer {

    private final HttpServer server;
    private final JsonObject users;
    private final JsonObject comments;

    public ApiServer() throws IOException {
        JsonObject data = JsonParser.parseString(
                Files.readString(Paths.get("stubs/data/api-server.json"))).getAsJsonObject();
        users = data.getAsJsonObject("users");
        comments = data.getAsJsonObject("comments");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonObject();
        String data = AdServer.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("data");
        if (data != null) {
            byte[] json = Base64.getDecoder().decode(data);
            request = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        byte[] reply = answer(request).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private JsonObject answer(JsonObject request) {
        JsonObject reply = new JsonObject();
        String userId = request.has("user_id") ? request.get("user_id").getAsString() : "";
        if (users.has(userId) && users.get(userId).getAsString().equals("suspended")) {
            reply.addProperty(Constants.errorKey, "1");
            reply.addProperty("status", "-2");
            reply.addProperty("message", "Your account is suspended");
            return reply;
        }
        if (request.has("method_name") && request.get("method_name").getAsString().equals("delete_comment")) {
            String videoId = request.get("video_id").getAsString();
            JsonArray list = comments.has(videoId) ? comments.getAsJsonArray(videoId) : new JsonArray();
            for (JsonElement element : list) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("comment_id").getAsString().equals(request.get("comment_id").getAsString())
                        && comment.get("user_id").getAsString().equals(userId)) {
                    list.remove(element);
                    reply.addProperty("success", "1");
                    reply.addProperty("msg", "Comment deleted");
                    reply.addProperty("comment_status", "deleted");
                    reply.addProperty("total_comment", String.valueOf(list.size()));
                    return reply;
                }
            }
        }
        reply.addProperty("success", "0");
        reply.addProperty("msg", "Comment not found");
        return reply;
    }
}
