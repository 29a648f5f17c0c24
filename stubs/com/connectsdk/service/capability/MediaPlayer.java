// Stands in for ConnectSDK's MediaPlayer capability (library not served): hands the TV a media URL to show or play.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface MediaPlayer {
    void displayImage(MediaInfo mediaInfo, LaunchListener listener);

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);

    interface LaunchListener extends ResponseListener<MediaLaunchObject> {
    }

    class MediaLaunchObject {
        public final LaunchSession launchSession;
        public final MediaControl mediaControl;

        public MediaLaunchObject(LaunchSession launchSession, MediaControl mediaControl) {
            this.launchSession = launchSession;
            this.mediaControl = mediaControl;
        }
    }
}
