// Stand-in for an Amazon Fire TV on the network (there is no TV here). It answers the SSDP search for DIAL on a loopback
// UDP port; on HTTP (port 8009, as a Fire TV) it serves its DIAL description and the remote app's turnstile
// (POST /apps/FireTVRemote -> 201); on HTTPS (port 8080, a self-signed certificate made when it starts) the remote API:
// POST /v1/FireTV/pin/display shows a new PIN of its own (`pin`), POST /v1/FireTV/pin/verify {"pin"} answers
// {"description": <client token>} for that PIN and an empty description for another; with the token in X-Client-Token,
// GET /v1/FireTV/apps lists its apps and the other calls (app launch, keys, media, keyboard, settings) answer 200 {};
// without it they answer 401. Every request is recorded in `requests` as "METHOD /path?query body" with its headers.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FireTv {
    /** A request as recorded: "METHOD /path?query body", and its headers (lower-case names). */
    public static class Request {
        public final String line;
        public final Map<String, String> headers = new java.util.TreeMap<>();

        Request(String line) {
            this.line = line;
        }

        @Override
        public String toString() {
            return line;
        }
    }

    public final String name;
    /** App id -> app name. */
    public final Map<String, String> apps;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The PIN shown on screen since the last pin/display, or null. */
    public volatile String pin;
    /** The client token handed out for the right PIN, or null. */
    public volatile String token;
    private final String host;
    private final HttpServer http;
    private final HttpsServer https;
    private final DatagramSocket ssdp;

    public FireTv(String host, String name, Map<String, String> apps) throws Exception {
        this(host, name, apps, 8009, 8080);
    }

    public FireTv(String host, String name, Map<String, String> apps, int httpPort, int httpsPort) throws Exception {
        this.host = host;
        this.name = name;
        this.apps = apps;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        https.createContext("/", this::handle);
        https.start();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "FireTv.ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** A TLS context with a new RSA key and a self-signed certificate for this host (made by the JDK's keytool). */
    private SSLContext selfSigned() throws Exception {
        File store = File.createTempFile("firetv", ".p12");
        store.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "firetv", "-keyalg", "RSA", "-keysize",
                "2048", "-validity", "2", "-dname", "CN=" + host, "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "firetv", "-keypass", "firetv").redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "firetv".toCharArray());
        }
        store.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "firetv".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, new SecureRandom());
        return context;
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
        https.stop(0);
    }

    /** The recorded request lines. */
    public List<String> lines() {
        List<String> lines = new java.util.ArrayList<>();
        for (Request request : requests) {
            lines.add(request.line);
        }
        return lines;
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                if (search.startsWith("m-search") && search.contains("st: urn:dial-multiscreen-org:service:dial:1")) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=1800\r\n"
                            + "ST: urn:dial-multiscreen-org:service:dial:1\r\nLOCATION: http://" + host + ":"
                            + http.getAddress().getPort() + "/dd.xml\r\nUSN: uuid:" + udn()
                            + "::urn:dial-multiscreen-org:service:dial:1\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private String udn() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(method + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body));
        exchange.getRequestHeaders().forEach((key, values) -> request.headers.put(key.toLowerCase(), values.get(0)));
        requests.add(request);
        boolean secure = exchange instanceof com.sun.net.httpserver.HttpsExchange;
        boolean paired = token != null && token.equals(request.headers.get("x-client-token"));
        int code = 200;
        String answer = "{}";
        String type = "application/json; charset=utf-8";
        // DIAL has the description response carry an Application-URL header that names the apps'
        // base URL. This stub sends none, so a client must already know /apps/.
        if (!secure && method.equals("GET") && path.equals("/dd.xml")) {
            type = "text/xml; charset=utf-8";
            answer = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType><friendlyName>" + name
                    + "</friendlyName><manufacturer>Amazon</manufacturer><modelName>AFTMM</modelName><UDN>uuid:"
                    + udn() + "</UDN></device></root>";
        } else if (!secure && method.equals("POST") && path.equals("/apps/FireTVRemote")) {
            code = 201;
            answer = "";
        } else if (!secure) {
            code = 404;
        } else if (method.equals("POST") && path.equals("/v1/FireTV/pin/display")) {
            pin = String.format("%04d", new SecureRandom().nextInt(10000));
        } else if (method.equals("POST") && path.equals("/v1/FireTV/pin/verify")) {
            boolean right = pin != null && body.replace(" ", "").contains("\"pin\":\"" + pin + "\"");
            if (right) {
                token = UUID.randomUUID().toString();
                pin = null;
            }
            answer = "{\"description\":\"" + (right ? token : "") + "\"}";
        } else if (!paired) {
            code = 401;
        } else if (method.equals("GET") && path.equals("/v1/FireTV/apps")) {
            StringBuilder list = new StringBuilder("[");
            // The icon URIs point at https on this host's default port, where this stub serves
            // nothing.
            apps.forEach((id, app) -> list.append(list.length() > 1 ? "," : "").append("{\"appId\":\"").append(id)
                    .append("\",\"name\":\"").append(app).append("\",\"iconArtSmallUri\":\"https://").append(host)
                    .append("/icon/").append(id).append(".png\",\"isInstalled\":true}"));
            answer = list.append("]").toString();
        } else if (method.equals("POST") && path.startsWith("/v1/FireTV/app/") && !path.endsWith("/settings")) {
            code = apps.containsKey(path.substring("/v1/FireTV/app/".length())) ? 200 : 404;
        } else if (!method.equals("POST") || !path.startsWith("/v1/")) {
            code = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
