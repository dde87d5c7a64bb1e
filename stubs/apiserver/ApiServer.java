// Stand-in for the channel's API server (not to be had): the JDK's HttpServer on loopback, answering
// /token, /videotoken and /v1/link/244 from the request. The schedule is built from programmes.txt
// beside this file ("HH:mm Title" a line) for seven days from today, or as many as days says.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** How many days, from today, the schedule covers. */
    public int days = 7;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0: any free one). */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", this::token);
        server.createContext("/videotoken", this::videoToken);
        server.createContext("/v1/link/244", this::schedule);
        server.start();
    }

    /** The base address that the system property turquaz.api.base takes. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if ("password".equals(form.get("grant_type")) && !form.getOrDefault("username", "").isEmpty()
                && !form.getOrDefault("password", "").isEmpty()) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            send(exchange, 200, new JSONObject(Map.of("access_token", token, "token_type", "bearer")));
        } else {
            send(exchange, 400, new JSONObject(Map.of("error", "invalid_request")));
        }
    }

    private void videoToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        Map<String, Object> data = new HashMap<>();
        String url = form.getOrDefault("url", "");
        if (!tokens.contains(token)) {
            send(exchange, 200, new JSONObject(Map.of("meta", Map.of("status_code", 401), "data", data)));
            return;
        }
        data.put("Success", !url.isEmpty());
        if (!url.isEmpty()) {
            long expiry = System.currentTimeMillis() / 1000 + 3600;
            data.put("Url", url + (url.contains("?") ? "&" : "?") + "st=" + sign(url + token + expiry) + "&e=" + expiry);
        }
        send(exchange, 200, new JSONObject(Map.of("meta", Map.of("status_code", 200), "data", data)));
    }

    private void schedule(HttpExchange exchange) throws IOException {
        List<String[]> day = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("programmes.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isBlank()) {
                    day.add(line.split(" ", 2));
                }
            }
        }
        LocalDate today = LocalDate.now();
        List<LocalDateTime> starts = new ArrayList<>();
        for (int d = 0; d <= days; d++) {
            for (String[] programme : day) {
                starts.add(today.plusDays(d).atTime(LocalTime.parse(programme[0])));
            }
        }
        JSONArray response = new JSONArray();
        for (int i = 0; i < days * day.size(); i++) {
            response.put(new JSONObject(Map.of("Title", day.get(i % day.size())[1],
                    "StartTime", starts.get(i).format(TIME), "EndTime", starts.get(i + 1).format(TIME))));
        }
        send(exchange, 200, new JSONObject(Map.of("data", Map.of("yayinAkisi", Map.of("Response", response)))));
    }

    private static String sign(String value) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(md5);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
