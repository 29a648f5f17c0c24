/*
 * Handles a media launch result by storing only the launch session in AppState on success, leaving
 * mediaControl untouched. Each outcome logs one fixed analytics event with an empty bundle.
 */
package tvcast

import android.os.Bundle
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import solmenia.app.tvremote.application.RemoteApplication
import com.bumptech.glide.d_2

class MirrorCastListener : MediaPlayer.LaunchListener {
    override fun onSuccess(result: MediaPlayer.MediaLaunchObject?) {
        // A null result stores a null session and replaces any earlier one.
        AppState.launchSession = result?.launchSession

        val bundle = Bundle()
        val event = "zz_mirror_successfully".take(40)
        d_2.C().firebaseAnalytics.logEvent(event, bundle)
    }

    override fun onError(error: ServiceCommandError?) {
        val bundle = Bundle()
        val event = "zz_mirror_failed".take(40)
        d_2.C().firebaseAnalytics.logEvent(event, bundle)

        // A null error is still logged to analytics but is not sent to Crashlytics.
        if (error != null)
            FirebaseCrashlytics.getInstance().recordException(error)
    }
}
