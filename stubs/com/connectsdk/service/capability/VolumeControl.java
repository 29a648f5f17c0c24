// Stands in for ConnectSDK's VolumeControl capability (library not served): the TV's volume, 0 to 1.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface VolumeControl {
    interface VolumeListener extends ResponseListener<Float> {
    }

    void setVolume(float volume, ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);

    /** The listener hears the volume each time it changes. */
    ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener listener);
}
