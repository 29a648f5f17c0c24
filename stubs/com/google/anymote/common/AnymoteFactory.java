// Stands in for com.google.anymote.common.AnymoteFactory of the Android TV remote library (not served): starts the
// remote session on a connected socket's streams.
package com.google.anymote.common;

import com.google.anymote.device.DeviceAdapter;
import com.google.anymote.device.MessageReceiver;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AnymoteFactory {
    private AnymoteFactory() {
    }

    public static DeviceAdapter getDeviceAdapter(MessageReceiver receiver, InputStream in, OutputStream out,
            RemoteConfig config, ErrorListener errorListener) throws IOException {
        return new DeviceAdapter(receiver, in, out, config.fields, errorListener);
    }
}
