// Stand-in for the web mirror's socket.io server (the page a TV's browser opens shows a code; the phone sends the code
// and its stream address as a "redirect" event). It speaks Engine.IO 4 over HTTP long-polling only (its handshake
// offers no upgrade) on a loopback HTTP port, path /socket.io/: a session per handshake, Socket.IO 5 connect to the
// main namespace, ping answers; each event the client emits is recorded in `events` as its JSON array text, e.g.
// ["redirect",{"code":"1234","message":"http://..."}].
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketIoServer {
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final String host;
    private final HttpServer http;
    /** Packets waiting for each session's next poll. */
    private final Map<String, BlockingQueue<String>> sessions = new ConcurrentHashMap<>();

    public SocketIoServer(String host) throws IOException {
        this.host = host;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        http.createContext("/socket.io/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The server's address, for the app's setting (web.mirror.socket.url). */
    public String url() {
        return "http://" + host + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String sid = parameter(query, "sid");
        String answer;
        int code = 200;
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            sessions.put(sid, new LinkedBlockingQueue<>());
            answer = "0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":20000,\"maxPayload\":1000000}";
        } else if (!sessions.containsKey(sid)) {
            code = 400;
            answer = "{\"code\":1,\"message\":\"Session ID unknown\"}";
        } else if (exchange.getRequestMethod().equals("POST")) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (String packet : body.split("\u001e")) receive(sid, packet);
            answer = "ok";
        } else {
            answer = poll(sessions.get(sid));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An Engine.IO packet from the client: "4" + a Socket.IO packet ("0" connect, "2" event), "3" pong, "1" close. */
    private void receive(String sid, String packet) {
        // Pongs ("3") are ignored, and no session ever times out, whatever pingTimeout the
        // handshake gives.
        if (packet.equals("1")) {
            // After a close, the session is gone, so later requests with its sid get the 400
            // "Session ID unknown".
            sessions.remove(sid);
        } else if (packet.startsWith("40")) {
            sessions.get(sid).add("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
        } else if (packet.startsWith("42")) {
            // An event sent with an ack id, such as "421[...]", is recorded with the id digits
            // ("1[...]") in front of the array, and no ack is ever sent back.
            events.add(packet.substring(2));
        }
    }

    /** A long poll: the waiting packets, else a ping after a while. */
    private static String poll(BlockingQueue<String> queue) {
        try {
            String packet = queue.poll(10, TimeUnit.SECONDS);
            // The ping is sent after each 10-second poll with nothing waiting, not on the 25000 ms
            // pingInterval the handshake advertises.
            if (packet == null) return "2";
            StringBuilder packets = new StringBuilder(packet);
            for (String next; (next = queue.poll()) != null; ) packets.append('\u001e').append(next);
            return packets.toString();
        } catch (InterruptedException e) {
            return "6";
        }
    }

    private static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }
}
