// Stand-in for YouTube (there is none here): over HTTP on a loopback port, the Data API v3 search
// ("GET /youtube/v3/search": the videos of its catalogue whose title and channel hold every word of q, in catalogue order,
// maxResults at a time, nextPageToken naming where the next page starts), the watch pages ("GET /watch?v=<id>": the
// page's player response, ytInitialPlayerResponse, with the video's streaming formats: two with a plain URL, 360p and
// 720p, and a 1080p one whose URL is enciphered), the streams ("GET /videoplayback?id=<id>&itag=<n>": an MP4 whose movie
// header gives the video's duration) and the thumbnails ("GET /vi/<id>/mqdefault.jpg"). Unknown videos: an unplayable
// player response, 404 for streams. Each request is recorded in `requests` as "GET /path?query".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * Keeps the catalogue in insertion order and serves every path from one handler, which logs the
 * request, decodes the query and looks the video up by id or v before choosing the reply by path.
 */
public class YouTubeServer {
    /** A video of the catalogue. */
    public static class Video {
        public final String id, title, channel;
        public final int seconds;

        Video(String id, String title, String channel, int seconds) {
            this.id = id;
            this.title = title;
            this.channel = channel;
            this.seconds = seconds;
        }
    }

    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;

    public YouTubeServer(String host) throws IOException {
        this.host = host;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public YouTubeServer add(String id, String title, String channel, int seconds) {
        videos.put(id, new Video(id, title, channel, seconds));
        return this;
    }

    /** This server's root URL, for the Data API's root URL setting and the watch pages' origin setting. */
    public String rootUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** The stream of a video in the format itag names. */
    public String streamUrl(String id, int itag) {
        return rootUrl() + "videoplayback?id=" + id + "&itag=" + itag;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> parameters = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                parameters.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Video video = videos.get(parameters.getOrDefault("id", parameters.getOrDefault("v", "")));
        if (path.equals("/youtube/v3/search")) {
            send(exchange, 200, "application/json", search(parameters));
        } else if (path.equals("/watch")) {
            send(exchange, 200, "text/html", watchPage(video));
        } else if (path.equals("/videoplayback") && video != null) {
            // Streams are served for any itag and no sig parameter is checked, so the enciphered
            // 1080p format plays here without deciphering, unlike on YouTube.
            send(exchange, 200, "video/mp4", movie(video.seconds));
        } else if (path.startsWith("/vi/") && videos.containsKey(path.split("/")[2])) {
            send(exchange, 200, "image/jpeg", thumbnail(path.split("/")[2]));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The page of the videos matching q that pageToken names (the first without one). */
    private byte[] search(Map<String, String> parameters) {
        // Only q, pageToken and maxResults are read, while key, part and type are ignored, so no
        // search is refused for lacking the API key that the real Data API requires.
        List<String> words = Arrays.asList(parameters.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\W+"));
        List<Video> found = new ArrayList<>();
        for (Video video : videos.values()) {
            List<String> own = Arrays.asList((video.title + " " + video.channel).toLowerCase(Locale.ROOT).split("\\W+"));
            if (own.containsAll(words)) found.add(video);
        }
        String token = parameters.getOrDefault("pageToken", "");
        // Page tokens are "page" followed by the index of the first result, not the opaque tokens
        // the real API returns, and a token without that prefix starts at the first result.
        int first = token.startsWith("page") ? Integer.parseInt(token.substring(4)) : 0;
        int last = Math.min(found.size(), first + Integer.parseInt(parameters.getOrDefault("maxResults", "5")));
        StringBuilder body = new StringBuilder("{\"kind\":\"youtube#searchListResponse\",");
        if (last < found.size()) body.append("\"nextPageToken\":\"page").append(last).append("\",");
        body.append("\"pageInfo\":{\"totalResults\":").append(found.size()).append("},\"items\":[");
        for (int i = first; i < last; i++) {
            Video video = found.get(i);
            body.append(i == first ? "" : ",").append("{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#video\",")
                    .append("\"videoId\":\"").append(video.id).append("\"},\"snippet\":{\"title\":").append(quote(video.title))
                    .append(",\"channelTitle\":").append(quote(video.channel)).append(",\"thumbnails\":{\"medium\":{\"url\":\"")
                    .append(rootUrl()).append("vi/").append(video.id).append("/mqdefault.jpg\"}}}}");
        }
        return body.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] watchPage(Video video) {
        String player = video == null
                ? "{\"playabilityStatus\":{\"status\":\"ERROR\",\"reason\":\"Video unavailable\"}}"
                : "{\"playabilityStatus\":{\"status\":\"OK\"},\"videoDetails\":{\"videoId\":\"" + video.id + "\",\"title\":"
                + quote(video.title) + ",\"lengthSeconds\":\"" + video.seconds + "\"},\"streamingData\":{\"formats\":["
                + "{\"itag\":18,\"url\":\"" + streamUrl(video.id, 18) + "\",\"mimeType\":\"video/mp4\",\"height\":360},"
                + "{\"itag\":22,\"url\":\"" + streamUrl(video.id, 22) + "\",\"mimeType\":\"video/mp4\",\"height\":720},"
                + "{\"itag\":37,\"signatureCipher\":\"s=" + new StringBuilder(video.id).reverse() + "&sp=sig&url="
                + streamUrl(video.id, 37).replace(":", "%3A").replace("/", "%2F").replace("?", "%3F").replace("=", "%3D")
                .replace("&", "%26") + "\",\"mimeType\":\"video/mp4\",\"height\":1080}]}}";
        return ("<!DOCTYPE html><html><head><title>" + (video == null ? "YouTube" : video.title) + "</title></head><body>"
                + "<script>var ytInitialPlayerResponse = " + player + ";var meta = document.createElement('meta');</script>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A movie of that many seconds: ftyp and moov boxes, the movie header (mvhd, version 0) giving its length. */
    private static byte[] movie(int seconds) {
        ByteBuffer box = ByteBuffer.allocate(24 + 8 + 108);
        box.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        box.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        box.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
        return box.array();
    }

    /** A plain tile in a colour of the video's own. */
    private static byte[] thumbnail(String id) throws IOException {
        // Tiles are 32 by 18 pixels, not the 320 by 180 of a real mqdefault thumbnail.
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) image.setRGB(x, y, id.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
