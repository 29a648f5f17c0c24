// Stands in for com.google.polo.ssl.SslUtil of the Android TV pairing library (not served): the client's self-signed
// certificate, made with BouncyCastle.
package com.google.polo.ssl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class SslUtil {
    private SslUtil() {
    }

    /** A version 3 certificate for the key pair's public key, signed by its private key, valid for ten years. */
    public static X509Certificate generateX509V3Certificate(KeyPair keyPair, String subject) throws Exception {
        X500Principal name = new X500Principal(subject);
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86400000L), new Date(now + 10 * 365 * 86400000L), name, keyPair.getPublic());
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256WithRSA").build(keyPair.getPrivate())));
    }
}
