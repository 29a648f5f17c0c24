// Stand-in for a Sony TV on the network (there is no TV here). It answers the SSDP search for DIAL on a loopback UDP
// port with a description naming Sony as maker, and the TV's web API on a loopback HTTP port from its own PIN and
// app list: POST /sony/accessControl actRegister (the PIN as Basic auth; a wrong or missing one answers 401, the
// right one sets an auth cookie), /sony/appControl getApplicationList / setActiveApp / setTextForm and the
// /sony/IRCC SOAP key action (both need the auth cookie). Each request is recorded in `requests`.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SonyTv {
    public final String name;
    public final String pin;
    /** App title -> app URI. */
    public final Map<String, String> apps;
    /** "actRegister 200|401", "getApplicationList", "setActiveApp <uri>", "setTextForm <text>", "IRCC <code>". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Set<String> cookies = ConcurrentHashMap.newKeySet();
    private final String host;
    private final HttpServer http;
    private final DatagramSocket ssdp;

    public SonyTv(String host, int port, String name, String pin, Map<String, String> apps) throws IOException {
        this.host = host;
        this.name = name;
        this.pin = pin;
        this.apps = apps;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        http.createContext("/", this::handle);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "SonyTv.ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String st = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                // Only a search for DIAL is answered. An ssdp:all search gets no answer, unlike
                // the other TVs here and unlike UPnP devices in general.
                if (st.startsWith("m-search") && st.contains("st: urn:dial-multiscreen-org:service:dial:1")) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nST: urn:dial-multiscreen-org:service:dial:1\r\nLOCATION: http://"
                            + host + ":" + http.getAddress().getPort() + "/\r\nUSN: uuid:sony-" + name.hashCode()
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        // The Cookie header must be exactly "auth=<token>". A header that carries other cookies as
        // well, or puts the auth cookie later, counts as not authorized.
        boolean authorized = cookie != null && cookies.contains(cookie.replaceFirst("^auth=", ""));
        int code = 200;
        String answer = "";
        // The description is served for any method and body at "/", and it names no device type.
        if (path.equals("/")) {
            answer = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><friendlyName>" + name
                    + "</friendlyName><manufacturer>Sony Corporation</manufacturer><modelName>BRAVIA</modelName></device></root>";
        } else if (path.equals("/sony/IRCC")) {
            Matcher matcher = Pattern.compile("<IRCCCode>(.*?)</IRCCCode>").matcher(body);
            code = authorized && matcher.find() ? 200 : 403;
            if (code == 200) {
                requests.add("IRCC " + matcher.group(1));
            }
        } else {
            JsonObject call = JsonParser.parseString(body).getAsJsonObject();
            String method = call.get("method").getAsString();
            JsonArray params = call.getAsJsonArray("params");
            JsonArray result = new JsonArray();
            if (path.equals("/sony/accessControl") && method.equals("actRegister")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String expected = "Basic " + Base64.getEncoder().encodeToString((":" + pin).getBytes(StandardCharsets.UTF_8));
                code = expected.equals(auth) ? 200 : 401;
                requests.add("actRegister " + code);
                if (code == 200) {
                    String token = UUID.randomUUID().toString();
                    cookies.add(token);
                    exchange.getResponseHeaders().add("Set-Cookie", "auth=" + token + "; Path=/sony/");
                }
            } else if (path.equals("/sony/appControl") && !authorized) {
                code = 403;
            } else if (method.equals("getApplicationList")) {
                requests.add(method);
                JsonArray list = new JsonArray();
                apps.forEach((title, uri) -> {
                    JsonObject app = new JsonObject();
                    app.addProperty("title", title);
                    app.addProperty("uri", uri);
                    // Every app's icon is an empty string.
                    app.addProperty("icon", "");
                    list.add(app);
                });
                result.add(list);
            } else if (method.equals("setActiveApp")) {
                String uri = params.get(0).getAsJsonObject().get("uri").getAsString();
                // setActiveApp is matched against the app URIs, the values of `apps`. An unknown
                // URI answers 404, but it is still recorded.
                code = apps.containsValue(uri) ? 200 : 404;
                requests.add(method + " " + uri);
            } else if (method.equals("setTextForm")) {
                // setTextForm always answers 200, whether or not any text field is open.
                requests.add(method + " " + params.get(0).getAsString());
            } else {
                code = 404;
            }
            JsonObject reply = new JsonObject();
            if (code == 200) {
                reply.add("result", result);
            } else {
                // The error array holds only the code. Sony's API gives a code and a message,
                // [code, "message"].
                JsonArray error = new JsonArray();
                error.add(code);
                reply.add("error", error);
            }
            reply.add("id", call.get("id"));
            answer = reply.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
