// Stands in for com.google.polo.ssl.SSLSocketFactoryWrapper of the Android TV pairing library (not served): opens
// the pairing socket.
package com.google.polo.ssl;

import java.io.IOException;
import java.net.Socket;
import javax.net.ssl.SSLSocketFactory;

public class SSLSocketFactoryWrapper {
    private final SSLSocketFactory factory;

    public SSLSocketFactoryWrapper(SSLSocketFactory factory) {
        this.factory = factory;
    }

    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }
}
