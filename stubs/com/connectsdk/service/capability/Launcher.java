// Stands in for ConnectSDK's Launcher capability (library not served): an app opened on the TV by its id, and the answer
// to an app launch.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface Launcher {
    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }

    void launchApp(String appId, AppLaunchListener listener);
}
