// Stands in for com.google.anymote.device.DeviceAdapter of the Android TV remote library (not served): the app's end
// of the remote session. Frames as the pairing library's (stubs/com/google/polo/wire/PoloWireInterface.java): CONFIG
// first (the remote's model, maker, version, OS, package, app version), then "KEY <code> DOWN" and "KEY <code> UP" per
// key press and "FLING <uri>" per link to open. What the TV sends ("<type> <data>") goes to the receiver; a failed
// connection to the error listener.
package com.google.anymote.device;

import com.google.anymote.RemoteProto;
import com.google.anymote.common.ErrorListener;
import com.google.polo.wire.PoloWireInterface;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DeviceAdapter {
    private final PoloWireInterface wire;
    private final InputStream in;
    private final OutputStream out;
    private volatile boolean stopped;

    public DeviceAdapter(MessageReceiver receiver, InputStream in, OutputStream out, String[] config,
            ErrorListener errorListener) throws IOException {
        this.in = in;
        this.out = out;
        wire = new PoloWireInterface(in, out);
        // Sent as a text frame rather than the library's protocol buffer message, so a real TV
        // would not read it.
        wire.sendMessage(config);
        Thread reader = new Thread(() -> {
            try {
                while (!stopped) {
                    String[] message = wire.readMessage();
                    receiver.onData(message[0], message.length > 1 ? message[1] : null);
                }
            } catch (IOException e) {
                if (!stopped) {
                    errorListener.onIoError(e.getMessage(), e);
                }
            }
        }, "DeviceAdapter.reader");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void sendKeyPress(RemoteProto.RemoteKeyCode keyCode) throws IOException {
        wire.sendMessage("KEY", keyCode.name(), "DOWN");
        wire.sendMessage("KEY", keyCode.name(), "UP");
    }

    public synchronized void sendUrl(String uri) throws IOException {
        wire.sendMessage("FLING", uri);
    }

    public void stop() {
        stopped = true;
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
