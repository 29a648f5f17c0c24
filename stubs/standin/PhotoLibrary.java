// Stand-in for the Google Photos Library API (photoslibrary.googleapis.com; the app's setting photoslibrary.url points it
// here): over HTTP on a loopback port, GET /v1/mediaItems lists its own items (filename, MIME type) a page of pageSize at
// a time, {"mediaItems": [{id, filename, baseUrl, mimeType}], "nextPageToken"} (no token on the last page), to a request
// whose "Authorization: Bearer" token the token issuer issued, else 401. Each item's baseUrl names this server (it serves
// no media bytes); each request is in `requests` as "GET /path?query".
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoLibrary {
    /** filename -> MIME type, in the library's order. */
    public final LinkedHashMap<String, String> items;
    public final int pageSize;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final GoogleTokenIssuer issuer;
    private final String host;
    private final HttpServer http;

    public PhotoLibrary(String host, GoogleTokenIssuer issuer, LinkedHashMap<String, String> items, int pageSize) throws IOException {
        this.host = host;
        this.issuer = issuer;
        this.items = items;
        this.pageSize = pageSize;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address the app's photoslibrary.url setting takes. */
    public String url() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** Where the item of index i lives (its baseUrl). */
    public String baseUrl(int i) {
        return url() + "media/item" + i;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"/v1/mediaItems".equals(path)) {
            answer(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (auth == null || !auth.startsWith("Bearer ") || !issuer.tokens.contains(auth.substring(7))) {
            answer(exchange, 401, "application/json", "{\"error\":{\"code\":401,\"status\":\"UNAUTHENTICATED\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int start = 0;
        // Only a query that begins with pageToken= is read, and the client's pageSize is never
        // read. The real API honours pageSize (default 25, at most 100) and takes parameters in
        // any order, so here a pageToken placed after another parameter restarts from item 0.
        if (query != null && query.startsWith("pageToken=")) {
            start = Integer.parseInt(query.substring("pageToken=".length()));
        }
        List<String> names = new ArrayList<>(items.keySet());
        List<Map<String, String>> page = new ArrayList<>();
        for (int i = start; i < Math.min(names.size(), start + pageSize); i++) {
            Map<String, String> item = new HashMap<>();
            item.put("id", "item" + i);
            item.put("filename", names.get(i));
            item.put("baseUrl", baseUrl(i));
            item.put("mimeType", items.get(names.get(i)));
            page.add(item);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("mediaItems", page);
        if (start + pageSize < names.size()) {
            body.put("nextPageToken", String.valueOf(start + pageSize));
        }
        answer(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
