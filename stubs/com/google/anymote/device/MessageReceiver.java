// Stands in for com.google.anymote.device.MessageReceiver of the Android TV remote library (not served): hears the
// data messages the TV sends on the remote session.
package com.google.anymote.device;

public interface MessageReceiver {
    void onData(String type, String data);
}
