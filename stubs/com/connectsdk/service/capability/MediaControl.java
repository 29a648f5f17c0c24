// Stands in for ConnectSDK's MediaControl capability (library not served): drives what the TV plays.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface MediaControl {
    enum PlayStateStatus { Unknown, Idle, Playing, Paused, Buffering, Finished }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    /** Milliseconds. */
    interface DurationListener extends ResponseListener<Long> {
    }

    /** Milliseconds. */
    interface PositionListener extends ResponseListener<Long> {
    }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getDuration(DurationListener listener);

    void getPosition(PositionListener listener);

    void getPlayState(PlayStateListener listener);

    /** The listener hears the play state each time it changes. */
    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);
}
