// Stands in for com.google.polo.ssl.DummySSLSocketFactory of the Android TV pairing library (not served): TLS with the
// client's key, taking any server certificate (pairing is what makes the TV's certificate known).
package com.google.polo.ssl;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class DummySSLSocketFactory {
    private DummySSLSocketFactory() {
    }

    public static SSLSocketFactoryWrapper fromKeyManagers(KeyManager[] keyManagers) throws GeneralSecurityException {
        TrustManager anyServer = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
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
        context.init(keyManagers, new TrustManager[] {anyServer}, null);
        return new SSLSocketFactoryWrapper(context.getSocketFactory());
    }
}
