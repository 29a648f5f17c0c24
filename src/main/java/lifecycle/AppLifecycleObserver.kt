/*
 * Only ever writes RemoteApplication.instance.skipNextAd, setting it to true on each stop of the
 * observed owner. Clearing the flag is left to the code that reads it.
 */
package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import solmenia.app.tvremote.application.RemoteApplication

/**
 * Observes the whole process: when the app goes to the background, the interstitial of the next
 * resume is skipped (the app-open ad shows on return instead).
 */
class AppLifecycleObserver : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        RemoteApplication.instance.skipNextAd = true
    }
}
