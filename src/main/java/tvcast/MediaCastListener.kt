/*
 * Handles the result of launching an audio or video cast. On success, the launch session and media
 * control are stored in AppState for later control of playback. Both outcomes log an empty-bundle
 * analytics event whose name depends on whether AppState's current media item reports itself as
 * audio.
 */
package tvcast

import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.d_2

class MediaCastListener : MediaPlayer.LaunchListener {
    override fun onSuccess(result: MediaPlayer.MediaLaunchObject?) {
        AppState.launchSession = result?.launchSession
        AppState.mediaControl = result?.mediaControl

        // A null media item makes this comparison false, so the cast is counted as video.
        if (AppState.mediaItem?.isAudio() == true) {
            val event = "zz_cast_audio_succeeded".take(40)
            val bundle = Bundle()
            d_2.C().firebaseAnalytics.logEvent(event, bundle)
        } else {
            val event = "zz_cast_video_succeeded".take(40)
            val bundle = Bundle()
            d_2.C().firebaseAnalytics.logEvent(event, bundle)
        }
    }

    override fun onError(error: ServiceCommandError?) {
        if (AppState.mediaItem?.isAudio() == true) {
            val bundle = Bundle()
            val event = "zz_cast_audio_failed".take(40)
            d_2.C().firebaseAnalytics.logEvent(event, bundle)
        } else {
            val bundle = Bundle()
            val event = "zz_cast_video_failed".take(40)
            d_2.C().firebaseAnalytics.logEvent(event, bundle)
        }

        // Failures are also sent to Crashlytics, but only when the SDK supplies an error object.
        if (error != null)
            FirebaseCrashlytics.getInstance().recordException(error)
    }
}
