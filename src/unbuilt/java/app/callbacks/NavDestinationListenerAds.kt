// The end of app.callbacks.NavDestinationListener.onDestinationChanged (src/main/java), after the interstitial on four
// destinations (built): a post of ActivityPostRunnable(activity, 3), a class that is missing and whose work is unknown
// (DialogCallback posts its kind 2). It goes back in place, with `import android.os.Handler` and
// `import android.os.Looper`, once that class is known.
package app.callbacks

import android.os.Handler
import android.os.Looper

/**
 * As an extension of NavDestinationListener it reads activity from the listener it is called on.
 * It schedules a single runnable and returns at once, without waiting for it.
 */
fun NavDestinationListener.onDestinationChangedAds() {

        // Runs 300 ms later on the main thread, after the visibility changes above have been
        // applied.
        Handler(Looper.getMainLooper()).postDelayed(
                ActivityPostRunnable(activity, 3),
                300L
        )
}
