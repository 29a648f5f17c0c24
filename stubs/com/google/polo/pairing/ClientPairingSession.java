// Stands in for com.google.polo.pairing.ClientPairingSession of the Android TV pairing library (not served): the
// client's side of pairing. It asks the TV to pair (service and client name, the code encodings it takes); the TV
// answers CONFIGURATION when it shows its code; the code the user enters is never sent as is, but bound to both
// certificates: SECRET carries the hex SHA-256 of the client certificate, the server certificate and the code's bytes.
// The TV answers SECRET_ACK when that matches its own code, else ERROR.
package com.google.polo.pairing;

import com.google.polo.pairing.message.EncodingOption;
import com.google.polo.wire.PoloWireInterface;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public class ClientPairingSession {
    private final PoloWireInterface wire;
    private final PairingContext context;
    private final String serviceName;
    private final String clientName;
    private final List<String> inputEncodings = new ArrayList<>();
    private final List<String> outputEncodings = new ArrayList<>();

    public ClientPairingSession(PoloWireInterface wire, PairingContext context, String serviceName,
            String clientName) {
        this.wire = wire;
        this.context = context;
        this.serviceName = serviceName;
        this.clientName = clientName;
    }

    public void addInputEncoding(EncodingOption option) {
        inputEncodings.add(option.toString());
    }

    public void addOutputEncoding(EncodingOption option) {
        outputEncodings.add(option.toString());
    }

    /** True when the TV took the code the listener gave. */
    public boolean doPair(PairingListener listener) throws IOException, GeneralSecurityException {
        // Sent as one text frame; Polo exchanges protocol buffer PAIRING_REQUEST, OPTIONS and
        // CONFIGURATION messages before the secret.
        wire.sendMessage("PAIRING_REQUEST", serviceName, clientName, String.join(",", inputEncodings),
                String.join(",", outputEncodings));
        if (!"CONFIGURATION".equals(wire.readMessage()[0])) {
            return false;
        }
        byte[] secret = listener.getSecret();
        if (secret == null) {
            return false;
        }
        wire.sendMessage("SECRET", alpha(context.getClientCertificate(), context.getServerCertificate(), secret));
        return "SECRET_ACK".equals(wire.readMessage()[0]);
    }

    /** What SECRET carries for a code (the TV computes the same for the code it shows). */
    public static String alpha(Certificate client, Certificate server, byte[] secret)
            throws GeneralSecurityException {
        // Hashes the whole encoded certificates and every byte of the code; Polo's alpha hashes
        // both public keys' modulus and exponent and the code's nonce, so the values differ.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(client.getEncoded());
        digest.update(server.getEncoded());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest(secret)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public void teardown() {
        try {
            wire.sendMessage("TEARDOWN");
        } catch (IOException e) {
            // the connection is already gone
        }
    }
}
