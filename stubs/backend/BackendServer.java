/*
 * Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers form POSTs
 * with JSON {code, msg, data}. Each request, and each SMS code it sends, is printed and kept, so
 * that a run can read it.
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    // The last code sent to each phone.
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    // Kept in the system properties, so that code in Robolectric's sandbox reads the same list.
    private static final String REQUESTS = "backend.requests";

    /** Starts the server once per JVM and points the app at it through url.base.php. */
    public static synchronized void start() throws IOException {
        if (requests() != null) {
            return;
        }
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            System.out.println("backend: " + path + " " + params);
            requests.add(path + " " + params);
            byte[] body;
            try {
                body = answer(path, params).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.getProperties().put(REQUESTS, requests);
        System.setProperty("url.base.php", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Each request so far as "path {params}"; null before start. */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) System.getProperties().get(REQUESTS);
    }

    private static JSONObject answer(String path, Map<String, String> params) throws JSONException {
        JSONObject data = new JSONObject();
        switch (path) {
            case "app/launch":
                String visitorId = params.get("visitor_id");
                data.put("visitor_id", visitorId == null || visitorId.isEmpty() ? UUID.randomUUID().toString() : visitorId);
                break;
            case "event/track":
                break;
            case "login/sms/code":
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(params.get("phone"), code);
                System.out.println("backend: sms to " + params.get("phone") + ": " + code);
                requests().add("sms to " + params.get("phone") + ": " + code);
                break;
            case "login/sms":
                if (!codes.remove(params.get("phone"), params.get("code"))) {
                    return reply(1001, "验证码错误", null);
                }
                data.put("user_id", "sms_" + params.get("phone")).put("user_name", params.get("phone"));
                break;
            case "login/third":
                data.put("user_id", params.get("platform") + "_" + params.get("uid")).put("user_name", params.get("platform") + "用户");
                break;
            default:
                return reply(404, "no such endpoint: " + path, null);
        }
        return reply(0, "ok", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }
}
