// Stand-in for a Samsung Tizen TV on the network (there is no TV here). It answers the SSDP search for DIAL on a loopback
// UDP port with a description of a TV made by Samsung, and takes the remote-control websocket
// (wss://<host>:<port>/api/v2/channels/samsung.remote.control; 8002 on a real TV) with a self-signed certificate it
// makes when it starts. A client is answered ms.channel.connect with its token, or ms.channel.unauthorized while the TV
// refuses (allow = false); ed.installedApp.get from its own apps, ed.apps.icon with a PNG of the app, ed.apps.launch with
// 200 for an app it has (404 else). Every frame a client sends is recorded in `frames`, the token each connection
// came with in `tokens`.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

public class SamsungTv {
    private static final String PATH = "/api/v2/channels/samsung.remote.control";
    private static final String DIAL = "urn:dial-multiscreen-org:service:dial:1";

    public final String name;
    /** App id -> app name. */
    public final Map<String, String> apps;
    public final List<String> frames = new CopyOnWriteArrayList<>();
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    /** Whether the user allows the remote on the TV. */
    public volatile boolean allow = true;
    /** The token the TV gives the clients it allows. */
    public final String token = String.valueOf(10000000 + new SecureRandom().nextInt(90000000));
    private final String host;
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private final WebSocketServer remote;

    public SamsungTv(String host, String name, Map<String, String> apps) throws Exception {
        this.host = host;
        this.name = name;
        this.apps = apps;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = ("<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType><friendlyName>" + name
                    + "</friendlyName><manufacturer>Samsung Electronics</manufacturer><modelName>UE43TU7000</modelName>"
                    + "</device></root>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        CountDownLatch started = new CountDownLatch(1);
        remote = new WebSocketServer(new InetSocketAddress(InetAddress.getByName(host), 0)) {
            @Override public void onStart() { started.countDown(); }
            @Override public void onOpen(WebSocket socket, ClientHandshake handshake) { opened(socket, handshake); }
            @Override public void onMessage(WebSocket socket, String message) { received(socket, message); }
            @Override public void onClose(WebSocket socket, int code, String reason, boolean remote) { }
            @Override public void onError(WebSocket socket, Exception e) { }
        };
        remote.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(sslContext()));
        remote.start();
        started.await();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "SamsungTv.ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    /** The websocket's port, for the app's Samsung port setting. */
    public int remotePort() {
        return remote.getPort();
    }

    public void stop() throws InterruptedException {
        ssdp.close();
        http.stop(0);
        remote.stop(1000);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                if (search.startsWith("m-search") && (search.contains("st: " + DIAL) || search.contains("st: ssdp:all"))) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + DIAL + "\r\nLOCATION: http://"
                            + host + ":" + http.getAddress().getPort() + "/dd.xml\r\nUSN: uuid:" + name.hashCode() + "::"
                            + DIAL + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void opened(WebSocket socket, ClientHandshake handshake) {
        URI uri = URI.create(handshake.getResourceDescriptor());
        if (!PATH.equals(uri.getPath())) {
            socket.close(1008, "Unknown channel");
            return;
        }
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        for (String parameter : query.split("&")) {
            if (parameter.startsWith("token=")) {
                tokens.add(parameter.substring(6));
            }
        }
        // The answer goes out as soon as the socket opens, and the token the client brought is
        // only recorded, never checked. While `allow` is true, any token, or none, is answered
        // with ms.channel.connect, with no prompt. A real TV prompts the user for a client it does
        // not know.
        socket.send(allow
                ? "{\"event\":\"ms.channel.connect\",\"data\":{\"id\":\"" + Integer.toHexString(socket.hashCode())
                        + "\",\"token\":\"" + token + "\"}}"
                : "{\"event\":\"ms.channel.unauthorized\",\"data\":{}}");
    }

    private void received(WebSocket socket, String message) {
        frames.add(message);
        try {
            JSONObject params = new JSONObject(message).getJSONObject("params");
            // Key presses (ms.remote.control) and emits not addressed to "host" are only recorded
            // and get no answer.
            if (!allow || !"host".equals(params.optString("to"))) {
                return;
            }
            String event = params.getString("event");
            JSONObject data = params.optJSONObject("data");
            Object answer = null;
            if (event.equals("ed.installedApp.get")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> app : apps.entrySet()) {
                    list.put(new JSONObject().put("appId", app.getKey()).put("app_type", 2)
                            .put("icon", "/opt/share/webappservice/apps_icon/FirstScreen/" + app.getKey() + "/250x250.png")
                            .put("name", app.getValue()));
                }
                answer = new JSONObject().put("data", list);
            } else if (event.equals("ed.apps.icon")) {
                String iconPath = data.getString("iconPath");
                // The app id is the second-to-last segment of iconPath. For example,
                // ".../FirstScreen/abc/250x250.png" gives "abc". An unknown id is answered with an
                // empty imageBase64, and the image is a one-colour PNG, not the app's icon.
                String appId = iconPath.split("/")[iconPath.split("/").length - 2];
                answer = new JSONObject().put("iconPath", iconPath)
                        .put("imageBase64", apps.containsKey(appId) ? Base64.getEncoder().encodeToString(RokuTv.png(appId.hashCode())) : "");
            } else if (event.equals("ed.apps.launch")) {
                answer = apps.containsKey(data.getString("appId")) ? 200 : 404;
            }
            if (answer != null) {
                socket.send(new JSONObject().put("event", event).put("from", "host").put("data", answer).toString());
            }
        } catch (Exception e) {
            // Not an emit to the host (ms.remote.control): only recorded.
        }
    }

    /** A TLS context with a self-signed certificate for this TV's address, made now. */
    private SSLContext sslContext() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name subject = new X500Name("CN=" + host);
        long now = System.currentTimeMillis();
        Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                BigInteger.valueOf(now), new Date(now - 86400000L), new Date(now + 365 * 86400000L), subject,
                pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        char[] password = token.toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", pair.getPrivate(), password, new Certificate[] {certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
