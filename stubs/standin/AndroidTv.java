// Stand-in for an Android TV on the network (there is no TV here). It answers the SSDP search for
// "_androidtvremote._tcp" (the service type an Android TV announces) on a loopback UDP port, with a description served
// over HTTP on port 6465; it pairs on TLS port 6467 and takes the remote session on TLS port 6466, both with a
// self-signed certificate of its own and requiring a client certificate, in the frames of the pairing/remote library
// replacement (stubs/com/google/polo, stubs/com/google/anymote). Pairing: on PAIRING_REQUEST it shows a new 6-symbol
// hex code (`code`) and answers CONFIGURATION; SECRET must carry the SHA-256 of the client certificate, its own
// certificate and that code's bytes: then it keeps the client's certificate (`pairedClients`) and answers SECRET_ACK,
// else ERROR. The remote port takes only paired client certificates; each message on it is recorded in `messages`
// ("CONFIG ...", "KEY KEYCODE_HOME DOWN", "FLING <uri>").
package standin;

import com.google.polo.pairing.ClientPairingSession;
import com.google.polo.ssl.SslUtil;
import com.google.polo.wire.PoloWireInterface;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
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
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AndroidTv {
    public final String name;
    /** The code shown since the last pairing request, or null. */
    public volatile String code;
    public final List<Certificate> pairedClients = new CopyOnWriteArrayList<>();
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final String host;
    public final Certificate certificate;
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private final SSLServerSocket pairing;
    private final SSLServerSocket remote;

    public AndroidTv(String host, String name) throws Exception {
        this.host = host;
        this.name = name;
        InetAddress address = InetAddress.getByName(host);
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        certificate = SslUtil.generateX509V3Certificate(keyPair, "CN=" + host);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("tv", keyPair.getPrivate(), new char[0], new Certificate[] {certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, new char[0]);
        pairing = listen(keys, address, 6467, false);
        remote = listen(keys, address, 6466, true);
        http = HttpServer.create(new InetSocketAddress(address, 6465), 0);
        http.createContext("/", exchange -> {
            byte[] body = ("<?xml version=\"1.0\"?><root><device><friendlyName>" + name
                    + "</friendlyName><manufacturer>Google</manufacturer><modelName>Android TV</modelName></device></root>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(address, 0));
        start(this::answerSearches, "ssdp");
        start(() -> serve(pairing, this::pair), "pairing");
        start(() -> serve(remote, this::remoteSession), "remote");
    }

    /** host:port of the SSDP answerer, for the discovery setting. */
    public String ssdpAddress() {
        return host + ":" + ssdp.getLocalPort();
    }

    public void stop() throws IOException {
        ssdp.close();
        http.stop(0);
        pairing.close();
        remote.close();
    }

    private SSLServerSocket listen(KeyManagerFactory keys, InetAddress address, int port, boolean pairedOnly)
            throws Exception {
        TrustManager clients = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (pairedOnly && !pairedClients.contains(chain[0])) {
                    throw new CertificateException("not paired");
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), new TrustManager[] {clients}, new SecureRandom());
        SSLServerSocket socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 5, address);
        socket.setNeedClientAuth(true);
        return socket;
    }

    private interface Session {
        void run(SSLSocket socket, PoloWireInterface wire) throws Exception;
    }

    private void serve(SSLServerSocket server, Session session) {
        while (!server.isClosed()) {
            try {
                SSLSocket socket = (SSLSocket) server.accept();
                start(() -> {
                    try (SSLSocket s = socket) {
                        s.startHandshake();
                        session.run(s, new PoloWireInterface(s.getInputStream(), s.getOutputStream()));
                    } catch (Exception e) {
                        // the client went away or its certificate was refused
                    }
                }, "session");
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void pair(SSLSocket socket, PoloWireInterface wire) throws Exception {
        if (!"PAIRING_REQUEST".equals(wire.readMessage()[0])) {
            return;
        }
        // All three bytes here are random, and all of them go into the secret. On a real Android
        // TV, the first byte of the shown code is a check byte taken from the pairing hash.
        byte[] secret = new byte[3];
        new SecureRandom().nextBytes(secret);
        StringBuilder shown = new StringBuilder();
        for (byte b : secret) {
            shown.append(String.format("%02X", b));
        }
        code = shown.toString();
        // The stub answers the request with its own CONFIGURATION at once. A real TV first
        // acknowledges the request and exchanges options, and the client is the one that sends the
        // configuration.
        wire.sendMessage("CONFIGURATION", "ENCODING_HEXADECIMAL:6");
        String[] answer = wire.readMessage();
        Certificate client = socket.getSession().getPeerCertificates()[0];
        if ("SECRET".equals(answer[0]) && answer[1].equals(ClientPairingSession.alpha(client, certificate, secret))) {
            pairedClients.add(client);
            wire.sendMessage("SECRET_ACK");
        } else {
            wire.sendMessage("ERROR", "bad secret");
        }
    }

    private void remoteSession(SSLSocket socket, PoloWireInterface wire) throws Exception {
        // The stub only reads and records, and never writes on this socket. A real TV opens the
        // remote session with a configure message of its own and pings the client.
        while (true) {
            messages.add(String.join(" ", wire.readMessage()));
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // Here the TV is found by an SSDP reply, while a real Android TV announces
                // _androidtvremote._tcp through mDNS service discovery.
                if (search.startsWith("M-SEARCH") && search.contains("ST: _androidtvremote._tcp")) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nST: _androidtvremote._tcp\r\nLOCATION: http://" + host
                            + ":6465/description.xml\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void start(Runnable task, String name) {
        Thread thread = new Thread(task, "AndroidTv." + name);
        thread.setDaemon(true);
        thread.start();
    }
}
