// Stand-in for the web image search the image search screen asks (Google's Custom Search JSON API: GET customsearch/v1
// with q, num, start and searchType=image; not reachable here), on a loopback HTTP port. It searches its own catalogue:
// colours x subjects x 4 ("Red apple 1" ... "Purple bird 4"), each image a small PNG of its colour that it serves too.
// An image matches when its title holds every word of q; the answer is the page of num matches from start (1-based) in
// the API's shape: {"items": [{"title", "link", "image": {"thumbnailLink"}}]} (items empty past the end); a missing or
// blank q is refused (400) as the API does. Each search is recorded in `requests` as "q=<q> start=<start> num=<num>".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class ImageSearch {
    private static final String[] COLOURS = {"Red", "Green", "Blue", "Yellow", "Purple"};
    private static final Color[] RGB = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, new Color(128, 0, 128)};
    private static final String[] SUBJECTS = {"apple", "balloon", "car", "flower", "house", "kite", "boat", "bird"};
    private static final int VARIANTS = 4;

    /** The catalogue's titles; image i is served at /images/i.png. */
    public final List<String> titles = new ArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;

    public ImageSearch(String host) throws IOException {
        this.host = host;
        for (String colour : COLOURS) {
            for (String subject : SUBJECTS) {
                for (int variant = 1; variant <= VARIANTS; variant++) {
                    titles.add(colour + " " + subject + " " + variant);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base URL the app's Google API client is pointed at (the googleapis.url setting). */
    public String baseUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** The address of catalogue image i. */
    public String link(int i) {
        return baseUrl() + "images/" + i + ".png";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=UTF-8";
        if (path.equals("/customsearch/v1")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            // The key and cx parameters that the Custom Search API requires are never read here,
            // and searchType is ignored too. Every search returns image results, whereas the API
            // returns web pages when searchType=image is absent.
            String q = query.getOrDefault("q", "");
            int start = Integer.parseInt(query.getOrDefault("start", "1"));
            // num is taken as given, with no limit, where the API refuses a num outside 1 to 10
            // with 400.
            int num = Integer.parseInt(query.getOrDefault("num", "10"));
            requests.add("q=" + q + " start=" + start + " num=" + num);
            if (q.isBlank()) {
                code = 400;
                body = "{\"error\": {\"code\": 400, \"message\": \"Missing query\"}}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = search(q, start, num).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.matches("/images/\\d+\\.png") && Integer.parseInt(path.replaceAll("\\D", "")) < titles.size()) {
            body = png(RGB[Integer.parseInt(path.replaceAll("\\D", "")) / (SUBJECTS.length * VARIANTS)]);
            type = "image/png";
        } else {
            code = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String search(String q, int start, int num) {
        List<String> words = Arrays.asList(q.toLowerCase(Locale.ROOT).trim().split("\\s+"));
        StringBuilder items = new StringBuilder();
        int matched = 0;
        for (int i = 0; i < titles.size(); i++) {
            if (Arrays.asList(titles.get(i).toLowerCase(Locale.ROOT).split(" ")).containsAll(words)
                    && ++matched >= start && matched < start + num) {
                if (items.length() > 0) items.append(", ");
                items.append("{\"kind\": \"customsearch#result\", \"title\": \"").append(titles.get(i))
                        .append("\", \"link\": \"").append(link(i)).append("\", \"mime\": \"image/png\", \"image\": ")
                        .append("{\"thumbnailLink\": \"").append(link(i)).append("\"}}");
            }
        }
        // Past the last match this gives an empty items array, where the API leaves the items
        // field out. The searchInformation and queries fields are never sent.
        return "{\"kind\": \"customsearch#search\", \"items\": [" + items + "]}";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static byte[] png(Color colour) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) image.setRGB(x, y, colour.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
