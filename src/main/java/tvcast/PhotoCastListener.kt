/*
 * Handles a photo cast launch result. Success keeps just the launch session in AppState, and each
 * outcome logs one fixed, parameterless analytics event.
 */
package tvcast

import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.d_2

class PhotoCastListener : MediaPlayer.LaunchListener {
    override fun onSuccess(result: MediaPlayer.MediaLaunchObject?) {
        // A null result clears the stored session rather than keeping the previous one.
        AppState.launchSession = result?.launchSession

        val bundle = Bundle()
        val event = "zz_cast_photo_succeeded".take(40)
        d_2.C().firebaseAnalytics.logEvent(event, bundle)
    }

    override fun onError(error: ServiceCommandError?) {
        val bundle = Bundle()
        val event = "zz_cast_photo_failed".take(40)
        d_2.C().firebaseAnalytics.logEvent(event, bundle)

        // Only a non-null error reaches Crashlytics, while the failure event above is logged
        // either way.
        if (error != null)
            FirebaseCrashlytics.getInstance().recordException(error)
    }
}
