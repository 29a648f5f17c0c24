// Stand-in for the Google Drive API v3 (there is none here). Over HTTP on a loopback port it serves a small folder tree
// of its own: files.list ("GET /drive/v3/files", q "'<id>' in parents", with "mimeType contains '...'" terms joined by
// "or" narrowing it: that folder's children, folders first, then by name), files.get ("GET /drive/v3/files/<id>": the
// file's metadata; with alt=media its content, the byte range a Range header asks for). Requests without a bearer token
// get 401, unknown files 404. Each request is recorded in `requests` as "GET /path?query", its Authorization header in
// `authorizations`.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DriveServer {
    public static final String FOLDER = "application/vnd.google-apps.folder";

    /** A file or folder of the tree; content is null for folders. */
    public static class File {
        public final String id, name, mimeType, parent;
        public final byte[] content;

        File(String id, String name, String mimeType, String parent, byte[] content) {
            this.id = id;
            this.name = name;
            this.mimeType = mimeType;
            this.parent = parent;
            this.content = content;
        }
    }

    public final Map<String, File> files = new LinkedHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> authorizations = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;

    public DriveServer(String host) throws IOException {
        this.host = host;
        add("holidays", "Holidays", FOLDER, "root", 0);
        add("cat", "cat.jpg", "image/jpeg", "root", 1_500_000);
        add("song", "song.mp3", "audio/mpeg", "root", 40_000);
        add("notes", "notes.txt", "text/plain", "root", 300);
        add("sea", "sea.mp4", "video/mp4", "holidays", 60_000);
        add("beach", "beach.png", "image/png", "holidays", 20_000);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void add(String id, String name, String mimeType, String parent, int size) {
        byte[] content = null;
        if (!mimeType.equals(FOLDER)) {
            content = new byte[size];
            for (int i = 0; i < size; i++) content[i] = (byte) (i * 31 + id.hashCode());
        }
        files.put(id, new File(id, name, mimeType, parent, content));
    }

    /** The API's root URL on this server, for the Drive client's root URL setting. */
    public String rootUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> parameters = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                parameters.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        authorizations.add(String.valueOf(authorization));
        // Any non-empty bearer token passes here. The real API checks the token and answers 401 to
        // one it does not know or one that has expired.
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            send(exchange, 401, "application/json", error(401, "Login Required"), null);
        } else if (path.equals("/drive/v3/files")) {
            send(exchange, 200, "application/json", list(parameters.getOrDefault("q", "")), null);
        } else if (path.startsWith("/drive/v3/files/") && files.containsKey(path.substring(16))) {
            File file = files.get(path.substring(16));
            if ("media".equals(parameters.get("alt")) && file.content != null) {
                sendContent(exchange, file);
            } else {
                send(exchange, 200, "application/json", json(file).getBytes(StandardCharsets.UTF_8), null);
            }
        } else {
            send(exchange, 404, "application/json", error(404, "File not found"), null);
        }
    }

    /** The children of the folder q names, narrowed to the mime types its "contains" terms name, if any. */
    private byte[] list(String q) {
        // Only the parent term and the "mimeType contains" terms are read; others, such as trashed
        // or name, are ignored. Without a parent term the list comes back empty, where the real
        // API lists every file the user can see.
        Matcher parent = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)' in parents").matcher(q);
        String folder = parent.find() ? parent.group(1).replace("\\'", "'").replace("\\\\", "\\") : null;
        List<String> types = new ArrayList<>();
        Matcher contains = Pattern.compile("mimeType contains '([^']*)'").matcher(q);
        while (contains.find()) types.add(contains.group(1));
        List<File> children = new ArrayList<>();
        for (File file : files.values()) {
            if (!file.parent.equals(folder)) continue;
            boolean typeMatches = types.isEmpty();
            for (String type : types) typeMatches |= file.mimeType.contains(type);
            if (typeMatches) children.add(file);
        }
        // orderBy is ignored, and there is no paging: the whole list comes in one answer, with no
        // nextPageToken.
        children.sort(Comparator.comparing((File file) -> !file.mimeType.equals(FOLDER)).thenComparing(file -> file.name));
        StringBuilder body = new StringBuilder("{\"kind\":\"drive#fileList\",\"files\":[");
        for (int i = 0; i < children.size(); i++) body.append(i == 0 ? "" : ",").append(json(children.get(i)));
        return body.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The fields parameter is ignored, so size, fileExtension and permissions always come along.
     * By default the real API returns only kind, id, name and mimeType.
     */
    private static String json(File file) {
        int dot = file.name.lastIndexOf('.');
        return "{\"kind\":\"drive#file\",\"id\":\"" + file.id + "\",\"name\":\"" + file.name.replace("\"", "\\\"")
                + "\",\"mimeType\":\"" + file.mimeType + "\""
                + (file.content == null || dot < 0 ? "" : ",\"fileExtension\":\"" + file.name.substring(dot + 1) + "\""
                + ",\"size\":\"" + file.content.length + "\"")
                + ",\"permissions\":[{\"kind\":\"drive#permission\",\"type\":\"user\",\"role\":\"owner\"}]}";
    }

    /** The file's content, or the part "Range: bytes=first-last" asks for (206 with its Content-Range). */
    private void sendContent(HttpExchange exchange, File file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher bytes = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        if (!bytes.matches()) {
            send(exchange, 200, file.mimeType, file.content, null);
            return;
        }
        int first = Integer.parseInt(bytes.group(1));
        int last = bytes.group(2).isEmpty() ? file.content.length - 1
                : Math.min(Integer.parseInt(bytes.group(2)), file.content.length - 1);
        byte[] part = new byte[Math.max(0, last - first + 1)];
        System.arraycopy(file.content, first, part, 0, part.length);
        send(exchange, 206, file.mimeType, part, "bytes " + first + "-" + last + "/" + file.content.length);
    }

    private static byte[] error(int code, String message) {
        return ("{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body, String contentRange)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (contentRange != null) exchange.getResponseHeaders().set("Content-Range", contentRange);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
