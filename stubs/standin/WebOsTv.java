// Stand-in for an LG webOS TV on the network (there is no TV here), on its own loopback address. It answers the SSDP
// search for the webOS second screen on a loopback UDP port with a description (on a loopback HTTP port) naming LG as
// maker, and speaks SSAP on a websocket at port 3000 (the TV's) from its own PIN, apps and inputs: register with
// pairingType PIN shows its PIN (answers "pairingType":"PIN"); ssap://pairing/setPin with that PIN answers "registered"
// with a client key (a later register with the key needs no PIN), any other PIN an error; once registered,
// listLaunchPoints, system.launcher/launch, getExternalInputList, switchInput, the IME's insertText / sendEnterKey /
// deleteCharacters / registerRemoteKeyboard and getPointerInputSocket, whose socket takes button, move, scroll and click
// frames. Each request and pointer frame is recorded in `requests`.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Runs three loopback listeners that share the pairing state: an HTTP server for the device
 * description, a UDP answerer thread that points searches at it, and a websocket that admits a
 * connection to the SSAP services only after register and setPin, or after register with a key it
 * issued earlier; stop() closes all three.
 */
public class WebOsTv {
    public final String name;
    public final String pin;
    /** App title -> launch point id. */
    public final Map<String, String> apps;
    /** Input id -> label. */
    public final Map<String, String> inputs;
    /** "register", "setPin <pin> refused|accepted", "<ssap uri without ssap://> <argument>", "button UP", "move dx dy"... */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Set<String> clientKeys = ConcurrentHashMap.newKeySet();
    private final Set<WebSocket> registered = ConcurrentHashMap.newKeySet();
    private final String host;
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private final WebSocketServer ssap;

    public WebOsTv(String host, String name, String pin, Map<String, String> apps, Map<String, String> inputs)
            throws Exception {
        this.host = host;
        this.name = name;
        this.pin = pin;
        this.apps = apps;
        this.inputs = inputs;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><friendlyName>"
                    + name + "</friendlyName><manufacturer>LG Electronics</manufacturer><modelName>webOS TV</modelName>"
                    + "</device></root>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        CountDownLatch started = new CountDownLatch(1);
        ssap = new WebSocketServer(new InetSocketAddress(InetAddress.getByName(host), 3000)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                registered.remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                if (conn.getResourceDescriptor().startsWith("/pointer")) {
                    pointerFrame(message);
                } else {
                    request(conn, JsonParser.parseString(message).getAsJsonObject());
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ssap.setReuseAddr(true);
        ssap.start();
        started.await(10, TimeUnit.SECONDS);
        // Listens on a unicast port of its own and answers only searches sent straight to it, not
        // searches sent to the SSDP multicast group on port 1900.
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "WebOsTv.ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    public void stop() throws InterruptedException {
        ssdp.close();
        http.stop(0);
        ssap.stop(1000);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String st = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                if (st.startsWith("m-search") && st.contains("st: urn:lge-com:service:webos-second-screen:1")) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nST: urn:lge-com:service:webos-second-screen:1\r\nLOCATION: http://"
                            + host + ":" + http.getAddress().getPort() + "/\r\nUSN: uuid:webos-" + name.hashCode()
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void request(WebSocket conn, JsonObject message) {
        String type = message.get("type").getAsString();
        String id = message.has("id") ? message.get("id").getAsString() : "";
        JsonObject payload = message.has("payload") ? message.getAsJsonObject("payload") : new JsonObject();
        JsonObject answer = new JsonObject();
        if (type.equals("register")) {
            requests.add("register");
            if (payload.has("client-key") && clientKeys.contains(payload.get("client-key").getAsString())) {
                registered(conn, id, payload.get("client-key").getAsString());
            } else {
                conn.setAttachment(id);
                answer.addProperty("pairingType", "PIN");
                answer.addProperty("returnValue", true);
                reply(conn, "response", id, answer);
            }
            return;
        }
        String uri = message.get("uri").getAsString().replace("ssap://", "");
        if (uri.equals("pairing/setPin")) {
            boolean right = pin.equals(payload.get("pin").getAsString()) && conn.getAttachment() != null;
            requests.add("setPin " + payload.get("pin").getAsString() + (right ? " accepted" : " refused"));
            if (!right) {
                error(conn, id, "401 wrong PIN");
                return;
            }
            answer.addProperty("returnValue", true);
            reply(conn, "response", id, answer);
            String key = UUID.randomUUID().toString();
            clientKeys.add(key);
            registered(conn, conn.getAttachment(), key);
            return;
        }
        if (!registered.contains(conn)) {
            error(conn, id, "401 insufficient permissions (not registered)");
            return;
        }
        String argument = "";
        switch (uri) {
            case "com.webos.applicationManager/listLaunchPoints": {
                JsonArray launchPoints = new JsonArray();
                apps.forEach((title, appId) -> {
                    JsonObject app = new JsonObject();
                    app.addProperty("id", appId);
                    app.addProperty("title", title);
                    app.addProperty("bgColor", "");
                    app.addProperty("icon", "");
                    app.addProperty("largeIcon", "");
                    launchPoints.add(app);
                });
                answer.add("launchPoints", launchPoints);
                break;
            }
            case "system.launcher/launch":
                argument = payload.get("id").getAsString();
                if (!apps.containsValue(argument)) {
                    requests.add(uri + " " + argument);
                    error(conn, id, "404 no such app");
                    return;
                }
                break;
            case "tv/getExternalInputList": {
                JsonArray devices = new JsonArray();
                inputs.forEach((inputId, label) -> {
                    JsonObject input = new JsonObject();
                    input.addProperty("id", inputId);
                    input.addProperty("label", label);
                    devices.add(input);
                });
                answer.add("devices", devices);
                break;
            }
            case "tv/switchInput":
                argument = payload.get("inputId").getAsString();
                break;
            case "com.webos.service.ime/insertText":
                argument = payload.get("text").getAsString();
                break;
            case "com.webos.service.ime/deleteCharacters":
                argument = payload.get("count").getAsString();
                break;
            case "com.webos.service.ime/sendEnterKey":
            case "com.webos.service.ime/registerRemoteKeyboard":
                break;
            case "com.webos.service.networkinput/getPointerInputSocket":
                answer.addProperty("socketPath", "ws://" + host + ":3000/pointer");
                break;
            // Any other URI gets this error here, including services a real TV also offers, such
            // as its volume or channel controls.
            default:
                requests.add(uri);
                error(conn, id, "404 no such service or method");
                return;
        }
        requests.add(argument.isEmpty() ? uri : uri + " " + argument);
        answer.addProperty("returnValue", true);
        reply(conn, "response", id, answer);
    }

    private void registered(WebSocket conn, String registerId, String clientKey) {
        registered.add(conn);
        JsonObject payload = new JsonObject();
        payload.addProperty("client-key", clientKey);
        reply(conn, "registered", registerId, payload);
    }

    private void reply(WebSocket conn, String type, String id, JsonObject payload) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("id", id);
        message.add("payload", payload);
        conn.send(message.toString());
    }

    private void error(WebSocket conn, String id, String error) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "error");
        message.addProperty("id", id);
        message.addProperty("error", error);
        message.add("payload", new JsonObject());
        conn.send(message.toString());
    }

    /** "type:button\nname:UP\n\n" -> "button UP"; move and scroll with their dx, dy; "click". */
    private void pointerFrame(String frame) {
        StringBuilder record = new StringBuilder();
        for (String line : frame.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && !line.startsWith("down:")) {
                record.append(record.length() == 0 ? "" : " ").append(line.substring(colon + 1));
            }
        }
        requests.add(record.toString());
    }
}
