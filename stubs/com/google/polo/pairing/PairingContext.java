// Stands in for com.google.polo.pairing.PairingContext of the Android TV pairing library (not served): one pairing
// connection, its streams and the two sides' certificates.
package com.google.polo.pairing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import javax.net.ssl.SSLSocket;

public class PairingContext {
    private final Certificate clientCertificate;
    private final Certificate serverCertificate;
    private final InputStream inputStream;
    private final OutputStream outputStream;

    private PairingContext(Certificate clientCertificate, Certificate serverCertificate, InputStream in,
            OutputStream out) {
        this.clientCertificate = clientCertificate;
        this.serverCertificate = serverCertificate;
        this.inputStream = in;
        this.outputStream = out;
    }

    /** Completes the TLS handshake; on the client side the peer is the server. */
    public static PairingContext fromSslSocket(SSLSocket socket, boolean isServer) throws IOException {
        socket.startHandshake();
        Certificate local = socket.getSession().getLocalCertificates()[0];
        Certificate peer = socket.getSession().getPeerCertificates()[0];
        return isServer ? new PairingContext(peer, local, socket.getInputStream(), socket.getOutputStream())
                : new PairingContext(local, peer, socket.getInputStream(), socket.getOutputStream());
    }

    public Certificate getClientCertificate() {
        return clientCertificate;
    }

    public Certificate getServerCertificate() {
        return serverCertificate;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
