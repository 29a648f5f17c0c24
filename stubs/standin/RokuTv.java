// Stand-in for a Roku TV on the network (there is no TV here). It answers the SSDP search for "roku:ecp" on a loopback
// UDP port and Roku's External Control Protocol (ECP) on a loopback HTTP port, from its own name and channel list:
// GET / (device description), GET /query/device-info, GET /query/apps, GET /query/icon/<id>, POST /keypress/<key>,
// POST /launch/<id>, POST /install/<id>. Every HTTP request is recorded in `requests` as "METHOD /path?query".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class RokuTv {
    public final String name;
    /** Channel id -> channel name. */
    public final Map<String, String> apps;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;
    private final DatagramSocket ssdp;

    public RokuTv(String host, String name, Map<String, String> apps) throws IOException {
        this.host = host;
        this.name = name;
        this.apps = apps;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "RokuTv.ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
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
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String st = search.toLowerCase();
                if (st.startsWith("m-search") && (st.contains("st: roku:ecp") || st.contains("st: ssdp:all"))) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=3600\r\nST: roku:ecp\r\nLOCATION: http://"
                            + host + ":" + httpPort() + "/\r\nUSN: uuid:roku:ecp:" + serial() + "\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private String serial() {
        // The serial, and so the USN and UDN, is the name's hash as 12 hex digits, so two TVs with
        // the same name share a serial, unlike real Rokus, which each report their own.
        return String.format("%012X", name.hashCode() & 0xffffffffL);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        String last = path.substring(path.lastIndexOf('/') + 1);
        int code = 200;
        byte[] body = new byte[0];
        String type = "text/xml; charset=utf-8";
        if (method.equals("GET") && path.equals("/")) {
            body = xml("<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:roku-com:device:player:1-0</deviceType><friendlyName>" + name
                    + "</friendlyName><manufacturer>Roku</manufacturer><modelName>Roku TV</modelName><serialNumber>"
                    + serial() + "</serialNumber><UDN>uuid:roku:ecp:" + serial() + "</UDN></device></root>");
        } else if (method.equals("GET") && path.equals("/query/device-info")) {
            // Device info holds only these five fields, and power-mode is always PowerOn, while a
            // real Roku reports many more fields and its actual power state.
            body = xml("<device-info><serial-number>" + serial() + "</serial-number><vendor-name>Roku</vendor-name>"
                    + "<model-name>Roku TV</model-name><friendly-device-name>" + name
                    + "</friendly-device-name><power-mode>PowerOn</power-mode></device-info>");
        } else if (method.equals("GET") && path.equals("/query/apps")) {
            StringBuilder list = new StringBuilder("<apps>");
            apps.forEach((id, app) -> list.append("<app id=\"").append(id).append("\" type=\"appl\" version=\"1.0\">")
                    .append(app).append("</app>"));
            body = xml(list.append("</apps>").toString());
        } else if (method.equals("GET") && path.startsWith("/query/icon/") && apps.containsKey(last)) {
            // The icon is a 16x16 PNG of one colour taken from the id's hash, not the channel's
            // artwork.
            body = png(last.hashCode());
            type = "image/png";
        } else if (method.equals("POST") && path.startsWith("/keypress/")) {
            // Any key name is answered 200, without checking that it names a key.
            code = 200;
        } else if (method.equals("POST") && (path.startsWith("/launch/") || path.startsWith("/install/"))) {
            // Install answers 200 even for an id not in `apps`, and nothing is added to `apps`;
            // only launch answers 404 for an unknown id.
            code = apps.containsKey(last) || path.startsWith("/install/") ? 200 : 404;
        } else {
            code = 404;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] xml(String text) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text).getBytes(StandardCharsets.UTF_8);
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] deflated = new byte[1024];
        int length = deflater.deflate(deflated);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(deflated, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String kind, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(kind.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(kind.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
