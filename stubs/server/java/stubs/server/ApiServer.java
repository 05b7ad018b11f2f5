/* Stand-in for the video API server (not ours, can't be had here): answers from api-data.json. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final int TOKEN_LIFETIME = 3600;
    private static final int SEGMENT = 6;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final byte[] png;
    private final Set<String> named = new HashSet<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        data = new Gson().fromJson(new String(resource("/api-data.json"), UTF_8).replace("{server}", base), JsonObject.class);
        png = resource("/placeholder.png");
        collectPaths(data, base);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    public void expireTokens() {
        tokens.replaceAll((token, expires) -> 0L);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        try {
            if (path.equals("/oauth/token") && ex.getRequestMethod().equals("POST")) {
                token(ex);
            } else if (path.startsWith("/api/1/")) {
                api(ex, path.substring(7), params(ex.getRequestURI().getRawQuery()));
            } else if (named.contains(path) && path.startsWith("/media/") && path.endsWith(".m3u8")) {
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(find("videos", path.substring(7, path.length() - 5))));
            } else if (named.contains(path) && path.startsWith("/img/")) {
                send(ex, 200, "image/png", png);
            } else if (named.contains(path) && path.startsWith("/ads/")) {
                send(ex, 200, "application/xml", "<VAST version=\"3.0\"/>".getBytes(UTF_8));
            } else {
                error(ex, 404, "Not found");
            }
        } finally {
            ex.close();
        }
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        boolean known = false;
        for (JsonElement c : data.getAsJsonArray("clients")) {
            known |= c.getAsJsonObject().get("id").getAsString().equals(form.get("client_id"))
                    && c.getAsJsonObject().get("secret").getAsString().equals(form.get("client_secret"));
        }
        if (!known || !"client_credentials".equals(form.get("grant_type"))) {
            error(ex, 401, "Invalid client credentials");
            return;
        }
        String token = new BigInteger(160, random).toString(32);
        tokens.put(token, System.currentTimeMillis() + TOKEN_LIFETIME * 1000L);
        JsonObject out = new JsonObject();
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", TOKEN_LIFETIME);
        out.addProperty("access_token", token);
        json(ex, 200, out);
    }

    private void api(HttpExchange ex, String route, Map<String, String> query) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long expires = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (expires == null || expires < System.currentTimeMillis()) {
            error(ex, 401, "Unauthorized");
            return;
        }
        String filters = query.getOrDefault("filters", "");
        JsonElement body = null;
        if (route.equals("collections")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("collections")) {
                if (!filters.contains("navigation") || c.getAsJsonObject().get("show_in_navigation").getAsBoolean())
                    list.add(collection(c.getAsJsonObject(), false));
            }
            body = wrap(list);
        } else if (route.equals("videos")) {
            String q = filters.startsWith("search(") && filters.endsWith(")")
                    ? filters.substring(7, filters.length() - 1).toLowerCase(Locale.ROOT) : "";
            JsonArray list = new JsonArray();
            for (JsonElement v : data.getAsJsonArray("videos")) {
                JsonObject o = v.getAsJsonObject();
                if (o.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)
                        || o.get("description").getAsString().toLowerCase(Locale.ROOT).contains(q))
                    list.add(video(o));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("total", list.size());
            pagination.addProperty("count", list.size());
            pagination.addProperty("per_page", list.size());
            pagination.addProperty("current_page", 1);
            pagination.addProperty("total_pages", 1);
            JsonObject meta = new JsonObject();
            meta.addProperty("timestamp", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            meta.add("pagination", pagination);
            body = wrap(list);
            body.getAsJsonObject().add("meta", meta);
        } else if (route.startsWith("collections/")) {
            JsonObject c = find("collections", route.substring(12));
            if (c != null)
                body = wrap(collection(c, query.getOrDefault("include", "").contains("items")));
        } else if (route.startsWith("videos/")) {
            JsonObject v = find("videos", route.substring(7));
            if (v != null)
                body = wrap(video(v));
        }
        if (body == null)
            error(ex, 404, "Not found");
        else
            json(ex, 200, body);
    }

    private JsonObject find(String kind, String idOrSlug) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("slug").getAsString().equals(idOrSlug) || o.get("id").getAsString().equals(idOrSlug))
                return o;
        }
        return null;
    }

    private JsonObject video(JsonObject v) {
        JsonObject out = v.deepCopy();
        out.remove("duration");
        return out;
    }

    private JsonObject collection(JsonObject c, boolean withItems) {
        JsonObject out = c.deepCopy();
        out.remove("items");
        if (withItems) {
            JsonArray items = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("items")) {
                JsonObject link = e.getAsJsonObject();
                String type = link.get("collection_item_type").getAsString();
                JsonObject target = find(type + "s", link.get("id").getAsString());
                JsonObject item = type.equals("video") ? video(target) : collection(target, false);
                for (Map.Entry<String, JsonElement> field : link.entrySet())
                    item.add(field.getKey(), field.getValue());
                items.add(item);
            }
            out.add("items", wrap(items));
        }
        return out;
    }

    private static byte[] playlist(JsonObject video) {
        int duration = video.get("duration").getAsInt();
        String slug = video.get("slug").getAsString();
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int t = 0, n = 0; t < duration; t += SEGMENT, n++)
            m3u8.append("#EXTINF:").append(Math.min(SEGMENT, duration - t)).append(",\n").append(slug).append('-').append(n).append(".ts\n");
        return m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(UTF_8);
    }

    private void collectPaths(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet())
                collectPaths(field.getValue(), base);
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray())
                collectPaths(item, base);
        } else if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            if (s.startsWith("/"))
                named.add(s);
            else if (s.startsWith(base + "/"))
                named.add(s.substring(base.length()));
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0)
                    m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        return m;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        json(ex, status, out);
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
