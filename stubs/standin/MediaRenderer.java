// Stand-in for a DLNA media renderer on the network (a TV that takes casts; there is none here). It answers the SSDP
// search for "urn:schemas-upnp-org:device:MediaRenderer:1" on a loopback UDP port, serves its device description and
// takes UPnP control (SOAP over HTTP) on a loopback HTTP port: AVTransport SetAVTransportURI (it fetches the media and
// reads the duration from an MP4 movie header), Play, Pause, Seek, GetPositionInfo (the position advances while
// playing, the media stops at its end), GetTransportInfo; RenderingControl SetVolume, GetVolume. Each action is
// recorded in `requests` as the action's name followed by its arguments (not InstanceID and the metadata). Given a
// multipart stream (an MJPEG one, as a phone mirrors its screen), it reads the stream's first part into `streamFrame`.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaRenderer {
    private static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    public final String name;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The first part (a JPEG) of the last multipart stream it was given; null before one. */
    public volatile byte[] streamFrame;
    private final String host;
    private final HttpServer http;
    private final DatagramSocket ssdp;

    private String uri = "";
    private String transportState = "NO_MEDIA_PRESENT";
    private long durationMs;
    private long positionMs;
    private long playingSince;
    private int volume;

    public MediaRenderer(String host, String name, int volume) throws IOException {
        this.host = host;
        this.name = name;
        this.volume = volume;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::answerSearches, "MediaRenderer.ssdp");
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

    public synchronized String transportState() {
        advance();
        return transportState;
    }

    public synchronized long positionMs() {
        advance();
        return positionMs;
    }

    public synchronized int volume() {
        return volume;
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                // Only a search for this device type or ssdp:all is answered, and at once. A real
                // root device also answers upnp:rootdevice and its uuid, and waits a random delay
                // up to MX. The reply lacks the EXT and SERVER headers UPnP requires, and no
                // NOTIFY alive messages are ever sent.
                if (search.startsWith("m-search") && (search.contains("st: " + DEVICE_TYPE.toLowerCase())
                        || search.contains("st: ssdp:all"))) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=1800\r\nST: " + DEVICE_TYPE
                            + "\r\nLOCATION: http://" + host + ":" + http.getAddress().getPort() + "/description.xml\r\n"
                            + "USN: " + udn() + "::" + DEVICE_TYPE + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private String udn() {
        return String.format("uuid:%08x-0000-0000-0000-000000000000", name.hashCode());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        int code = 200;
        // Only the description and POSTs to any path ending in /control are served. The SCPD and
        // event URLs that the description advertises get 404. An action is carried out whichever
        // service's control path it came to, whereas a real device serves each SCPD, takes event
        // subscriptions and routes actions by controlURL.
        if (exchange.getRequestMethod().equals("GET") && path.equals("/description.xml")) {
            body = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major>"
                    + "<minor>0</minor></specVersion><device><deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>"
                    + name + "</friendlyName><manufacturer>Stand-in</manufacturer><modelName>Media Renderer</modelName>"
                    + "<UDN>" + udn() + "</UDN><serviceList>" + service(AV_TRANSPORT, "AVTransport")
                    + service(RENDERING_CONTROL, "RenderingControl") + "</serviceList></device></root>";
        } else if (exchange.getRequestMethod().equals("POST") && path.endsWith("/control")) {
            String soapAction = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
            String action = soapAction.substring(soapAction.indexOf('#') + 1);
            String serviceType = soapAction.substring(0, Math.max(0, soapAction.indexOf('#')));
            String request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            try {
                body = envelope("<u:" + action + "Response xmlns:u=\"" + serviceType + "\">"
                        + act(action, arguments(request, action)) + "</u:" + action + "Response>");
            } catch (UpnpError e) {
                code = 500;
                body = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                        + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + e.code + "</errorCode>"
                        + "<errorDescription>" + e.getMessage() + "</errorDescription></UPnPError></detail></s:Fault>");
            }
        } else {
            code = 404;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String service(String type, String name) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name
                + "</serviceId><SCPDURL>/" + name + "/scpd.xml</SCPDURL><controlURL>/" + name
                + "/control</controlURL><eventSubURL>/" + name + "/event</eventSubURL></service>";
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + content
                + "</s:Body></s:Envelope>";
    }

    /** The action's arguments in order, each {name, value}, values unescaped. */
    private static List<String[]> arguments(String request, String action) {
        List<String[]> arguments = new ArrayList<>();
        Matcher body = Pattern.compile("<(?:\\w+:)?" + action + "[^>]*>(.*)</(?:\\w+:)?" + action + ">", Pattern.DOTALL)
                .matcher(request);
        if (body.find()) {
            Matcher argument = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(body.group(1));
            while (argument.find()) {
                arguments.add(new String[] {argument.group(1), argument.group(2).replace("&lt;", "<")
                        .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")});
            }
        }
        return arguments;
    }

    private static String argument(List<String[]> arguments, String name) {
        for (String[] argument : arguments) {
            if (argument[0].equals(name)) return argument[1];
        }
        return "";
    }

    private synchronized String act(String action, List<String[]> arguments) throws UpnpError {
        StringBuilder record = new StringBuilder(action);
        for (String[] argument : arguments) {
            if (!argument[0].equals("InstanceID") && !argument[0].equals("CurrentURIMetaData")) {
                record.append(' ').append(argument[1]);
            }
        }
        requests.add(record.toString());
        advance();
        // Stop and GetMediaInfo, which AVTransport:1 requires of every renderer, fall to 401
        // Invalid Action here, as does any other action not listed. The Speed argument of Play and
        // the Channel argument of SetVolume are ignored.
        switch (action) {
            case "SetAVTransportURI":
                durationMs = fetchDuration(argument(arguments, "CurrentURI"));
                uri = argument(arguments, "CurrentURI");
                positionMs = 0;
                transportState = "STOPPED";
                return "";
            case "Play":
                if (uri.isEmpty()) throw new UpnpError(701, "Transition not available");
                if (!transportState.equals("PLAYING")) {
                    transportState = "PLAYING";
                    playingSince = System.currentTimeMillis();
                }
                return "";
            case "Pause":
                if (!transportState.equals("PLAYING")) throw new UpnpError(701, "Transition not available");
                transportState = "PAUSED_PLAYBACK";
                return "";
            case "Seek":
                long target = millis(argument(arguments, "Target"));
                // Only the REL_TIME unit is taken. Other units such as ABS_TIME or TRACK_NR, which
                // real renderers may support, get 711.
                if (!argument(arguments, "Unit").equals("REL_TIME") || target < 0 || target > durationMs) {
                    throw new UpnpError(711, "Illegal seek target");
                }
                positionMs = target;
                playingSince = System.currentTimeMillis();
                return "";
            case "GetPositionInfo":
                return "<Track>1</Track><TrackDuration>" + time(durationMs) + "</TrackDuration><TrackMetaData></TrackMetaData>"
                        + "<TrackURI>" + uri.replace("&", "&amp;").replace("<", "&lt;") + "</TrackURI><RelTime>"
                        + time(positionMs) + "</RelTime><AbsTime>" + time(positionMs) + "</AbsTime>"
                        + "<RelCount>2147483647</RelCount><AbsCount>2147483647</AbsCount>";
            case "GetTransportInfo":
                return "<CurrentTransportState>" + transportState + "</CurrentTransportState>"
                        + "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
            case "SetVolume":
                int desired = Integer.parseInt(argument(arguments, "DesiredVolume"));
                if (desired < 0 || desired > 100) throw new UpnpError(402, "Invalid Args");
                volume = desired;
                return "";
            case "GetVolume":
                return "<CurrentVolume>" + volume + "</CurrentVolume>";
            default:
                throw new UpnpError(401, "Invalid Action");
        }
    }

    /** Moves the position on by the time played since the last look; at the end the media stops. */
    private void advance() {
        if (transportState.equals("PLAYING")) {
            long now = System.currentTimeMillis();
            positionMs += now - playingSince;
            playingSince = now;
            if (durationMs > 0 && positionMs >= durationMs) {
                positionMs = 0;
                transportState = "STOPPED";
            }
        }
    }

    /** Fetches the media as a renderer would, and reads its duration from an MP4 movie header (mvhd); 0 if none. */
    private long fetchDuration(String uri) throws UpnpError {
        byte[] head;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                if (String.valueOf(connection.getContentType()).startsWith("multipart/")) {
                    streamFrame = firstPart(in);
                    return 0;
                }
                head = in.readNBytes(1 << 20);
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new UpnpError(716, "Resource not found");
        }
        for (int i = 0; i + 32 <= head.length; i++) {
            if (head[i] == 'm' && head[i + 1] == 'v' && head[i + 2] == 'h' && head[i + 3] == 'd') {
                ByteBuffer box = ByteBuffer.wrap(head, i + 4, head.length - i - 4);
                boolean version1 = box.get() == 1;
                box.position(box.position() + 3 + (version1 ? 16 : 8));
                long timescale = box.getInt() & 0xffffffffL;
                long duration = version1 ? box.getLong() : box.getInt() & 0xffffffffL;
                return timescale == 0 ? 0 : duration * 1000 / timescale;
            }
        }
        return 0;
    }

    private static String time(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static long millis(String time) throws UpnpError {
        String[] parts = time.split(":");
        try {
            return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + Double.parseDouble(parts[2])) * 1000);
        } catch (RuntimeException e) {
            throw new UpnpError(711, "Illegal seek target");
        }
    }

    private static class UpnpError extends Exception {
        final int code;

        UpnpError(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    /** A multipart body's first part: its header lines up to the blank line, then Content-Length bytes. */
    private static byte[] firstPart(InputStream in) throws IOException {
        int length = -1;
        for (String line = readLine(in); !line.isEmpty() || length < 0; line = readLine(in)) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring("content-length:".length()).trim());
            }
        }
        return in.readNBytes(length);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("stream ended");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }
}
