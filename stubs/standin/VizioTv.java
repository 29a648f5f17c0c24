// Stand-in for a Vizio SmartCast TV on the network (there is no TV here). It answers the SSDP search for
// "urn:schemas-kinoma-com:device:shell:1" on a loopback UDP port (description on a loopback HTTP port) and the SmartCast
// API over HTTPS with a self-signed certificate it makes when it starts, on its address at port 7345 (as a real TV):
// PUT /pairing/start shows a new PIN (`pin`) and answers the challenge; PUT /pairing/pair grants a new AUTH_TOKEN for
// that PIN and the challenge's token, PAIRING_DENIED for another; PUT /pairing/cancel drops the challenge. With a
// granted token in the AUTH header: GET /menu_native/dynamic/tv_settings/devices/name_input lists its inputs;
// PUT /key_command/ and PUT /app/launch are done (recorded in `keys` as "codeset,code" and `launches` as
// "nameSpace,appId"); another token is answered INVALID_AUTH. Every request is recorded in `requests` as "METHOD /path".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VizioTv {
    public static final String SEARCH_TARGET = "urn:schemas-kinoma-com:device:shell:1";
    public static final int API_PORT = 7345;

    public final String name;
    public final List<String> inputs;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> keys = new CopyOnWriteArrayList<>();
    public final List<String> launches = new CopyOnWriteArrayList<>();
    /** The PIN the TV shows while a pairing is open, else null. */
    public volatile String pin;
    private volatile int challengeToken;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final String host;
    private final HttpServer description;
    private final HttpsServer api;
    private final DatagramSocket ssdp;

    public VizioTv(String host, String name, List<String> inputs) throws Exception {
        this.host = host;
        this.name = name;
        this.inputs = inputs;
        description = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        description.createContext("/", exchange -> answer(exchange, "text/xml; charset=utf-8",
                "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><deviceType>"
                        + SEARCH_TARGET + "</deviceType><friendlyName>" + name
                        + "</friendlyName><manufacturer>VIZIO</manufacturer><modelName>V435-J01</modelName></device></root>"));
        description.start();
        api = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), API_PORT), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        api.createContext("/", this::handle);
        api.start();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "VizioTv.ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    public void stop() {
        ssdp.close();
        description.stop(0);
        api.stop(0);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                if (search.startsWith("m-search") && (search.contains("st: " + SEARCH_TARGET) || search.contains("st: ssdp:all"))) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=1800\r\nST: " + SEARCH_TARGET
                            + "\r\nLOCATION: http://" + host + ":" + description.getAddress().getPort()
                            + "/ssdp/device-desc.xml\r\nUSN: uuid:vizio-" + name.hashCode() + "::" + SEARCH_TARGET + "\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange, "application/json", reply(exchange).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject reply(HttpExchange exchange) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject body = new JSONObject(text.isEmpty() ? "{}" : text);
        boolean authorized = tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("AUTH")));
        JSONObject reply = new JSONObject();
        String result = "SUCCESS";
        // /pairing/start ignores the body, including DEVICE_ID and DEVICE_NAME. Each start draws a
        // new PIN and challenge and replaces any open one, so only the latest challenge can pair.
        if (method.equals("PUT") && path.equals("/pairing/start")) {
            // The PIN is always four digits with leading zeros: 7 becomes "0007".
            pin = String.format("%04d", random.nextInt(10000));
            challengeToken = random.nextInt(1000000);
            reply.put("ITEM", new JSONObject().put("PAIRING_REQ_TOKEN", challengeToken).put("CHALLENGE_TYPE", 1));
        } else if (method.equals("PUT") && path.equals("/pairing/pair")) {
            // Pairing checks only the PIN and the challenge token, not which device started the
            // pairing. A missing PAIRING_REQ_TOKEN counts as 0.
            if (pin != null && pin.equals(body.optString("RESPONSE_VALUE"))
                    && body.optInt("PAIRING_REQ_TOKEN") == challengeToken) {
                String token = "Z" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                tokens.add(token);
                pin = null;
                reply.put("ITEM", new JSONObject().put("AUTH_TOKEN", token));
            } else {
                result = "PAIRING_DENIED";
            }
        } else if (method.equals("PUT") && path.equals("/pairing/cancel")) {
            // Cancel clears the PIN whatever the body holds. The old challenge token stays, but it
            // cannot pair without a PIN.
            pin = null;
        } else if (!authorized) {
            result = "INVALID_AUTH";
        } else if (method.equals("GET") && path.equals("/menu_native/dynamic/tv_settings/devices/name_input")) {
            JSONArray items = new JSONArray();
            for (String input : inputs) {
                // Each input carries only NAME and a fixed TYPE, with no HASHVAL or VALUE as a
                // real SmartCast answer has.
                items.put(new JSONObject().put("NAME", input).put("TYPE", "T_DEVICE_V1"));
            }
            reply.put("ITEMS", items);
        } else if (method.equals("PUT") && path.equals("/key_command/")) {
            // Every key entry is recorded as "codeset,code", whatever its ACTION says (press, down
            // or up).
            JSONArray list = body.getJSONArray("KEYLIST");
            for (int i = 0; i < list.length(); i++) {
                keys.add(list.getJSONObject(i).getInt("CODESET") + "," + list.getJSONObject(i).getInt("CODE"));
            }
        } else if (method.equals("PUT") && path.equals("/app/launch")) {
            JSONObject value = body.getJSONObject("VALUE");
            // Any app is recorded as launched and answered SUCCESS; nothing checks that the TV has
            // it.
            launches.add(value.getInt("NAME_SPACE") + "," + value.getString("APP_ID"));
        } else {
            // Unknown paths, like every other outcome here, are reported in STATUS.RESULT under
            // HTTP status 200.
            result = "URI_NOT_FOUND";
        }
        return reply.put("STATUS", new JSONObject().put("RESULT", result));
    }

    private static void answer(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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
        char[] password = Long.toString(random.nextLong()).toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", pair.getPrivate(), password, new Certificate[] {certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
