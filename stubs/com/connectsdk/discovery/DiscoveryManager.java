// Stands in for ConnectSDK's com.connectsdk.discovery.DiscoveryManager (ConnectSDK is not served): the singleton the
// app sets up at its start. Finding TVs is added by the device-discovery job (branch devices has the full class).
package com.connectsdk.discovery;

import android.content.Context;

public class DiscoveryManager {
    private static DiscoveryManager instance;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }
}
