package adsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ads server, which cannot be reached here. On a free port of 127.0.0.1 it
 * answers GET /admin/api/category/{id}/ads?page=N from a data file that maps each category to its
 * ads, PAGE_SIZE ads a page, with next_page_url pointing at the next page on this server and null
 * on the last one; status false for a category the file does not hold. It serves the photos that
 * android.sh makes in target/images at /images/ and answers 404 to anything else.
 */
public class AdsServer {
    public static final String DATA = "stubs/adsserver/ads.json";
    public static final int PAGE_SIZE = 3;
    private static final Pattern ADS = Pattern.compile("/admin/api/category/([^/]+)/ads");
    private static final Pattern IMAGE = Pattern.compile("/images/[\\w-]+\\.png");

    /** Each page of ads asked for, as path and query. */
    public final List<String> adsRequests = new CopyOnWriteArrayList<>();
    private final JsonObject categories;
    private final HttpServer server;

    public AdsServer(String dataFile) throws IOException {
        categories = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The base URL the app's setting ads.base_url takes. */
    public String baseUrl() {
        return root() + "admin/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher ads = ADS.matcher(path);
        int code = 200;
        byte[] body;
        if (ads.matches()) {
            adsRequests.add(exchange.getRequestURI().toString());
            String query = exchange.getRequestURI().getQuery();
            int page = query != null && query.matches("page=\\d+") ? Integer.parseInt(query.substring(5)) : 1;
            body = page(ads.group(1), page).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (IMAGE.matcher(path).matches()) {
            body = Files.readAllBytes(Paths.get("target" + path));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            code = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject page(String category, int page) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", categories.has(category));
        if (!categories.has(category)) {
            return answer;
        }
        JsonArray all = categories.getAsJsonArray(category);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject ad = all.get(i).getAsJsonObject().deepCopy();
            if (ad.has("photos")) {
                for (JsonElement photo : ad.getAsJsonArray("photos")) {
                    JsonObject link = photo.getAsJsonObject();
                    link.addProperty("link", root() + link.get("link").getAsString());
                }
            }
            data.add(ad);
        }
        JsonObject ads = new JsonObject();
        ads.add("data", data);
        ads.add("next_page_url", page * PAGE_SIZE < all.size()
                ? new JsonPrimitive(baseUrl() + "category/" + category + "/ads?page=" + (page + 1))
                : JsonNull.INSTANCE);
        answer.add("ads", ads);
        return answer;
    }
}
