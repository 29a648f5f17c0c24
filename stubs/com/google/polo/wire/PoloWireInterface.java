// Stands in for com.google.polo.wire.PoloWireInterface of the Android TV pairing library (not served). Each message
// is one length-prefixed UTF-8 string: its type, then its fields, separated by tabs. The Android TV stand-in
// (stubs/standin/AndroidTv.java) reads and writes the same frames.
package com.google.polo.wire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PoloWireInterface {
    private final DataInputStream in;
    private final DataOutputStream out;

    public PoloWireInterface(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = new DataOutputStream(out);
    }

    public void sendMessage(String... fields) throws IOException {
        // A text frame, where Polo sends length-prefixed protocol buffer messages.
        out.writeUTF(String.join("\t", fields));
        out.flush();
    }

    public String[] readMessage() throws IOException {
        return in.readUTF().split("\t", -1);
    }
}
