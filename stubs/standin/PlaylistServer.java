// Stand-in for the web servers that host IPTV playlists (there are none here): it serves, over HTTP on a loopback port,
// the M3U files it holds (path -> text, e.g. "/two.m3u" for a playlist, "/news.m3u8" for a channel's HLS stream),
// answers 404 for any other path, and records each request in `requests` as "GET /path".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaylistServer {
    public final Map<String, String> files;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;

    public PlaylistServer(String host, Map<String, String> files) throws IOException {
        this.host = host;
        this.files = files;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address of the file at path on this server. */
    public String url(String path) {
        return "http://" + host + ":" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        String file = files.get(path);
        byte[] body = (file == null ? "Not found" : file).getBytes(StandardCharsets.UTF_8);
        // Every method gets the same answer, not only GET. Every file is labelled audio/x-mpegurl,
        // .m3u8 ones included, where HLS servers label playlists application/vnd.apple.mpegurl or
        // audio/mpegurl.
        exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : "audio/x-mpegurl");
        exchange.sendResponseHeaders(file == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
