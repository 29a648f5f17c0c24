// The end of app.callbacks.NavDestinationListener.onDestinationChanged (src/main/java) that waits for other issues:
// the interstitial on four destinations (the ads job: InterstitialAdManager) and a post of the missing
// ActivityPostRunnable(activity, 3). It goes back in place, with `import android.os.Handler`, `import android.os.Looper`
// and `import app.ads.InterstitialAdManager`.
package app.callbacks

import android.os.Handler
import android.os.Looper
import app.ads.InterstitialAdManager
import androidx.navigation.NavDestination

fun NavDestinationListener.onDestinationChangedAds(destination: NavDestination) {
        when (destination.id) {
            2131231345,
            2131231352,
            2131231355,
            2131231356 -> {
                // Only these four destinations may show an interstitial, and a null manager skips
                // it.
                val adManager = InterstitialAdManager.instance
                adManager?.showIfDue(activity, null)
            }
        }

        // Runs 300 ms later on the main thread, after the visibility changes above have been
        // applied.
        Handler(Looper.getMainLooper()).postDelayed(
                ActivityPostRunnable(activity, 3),
                300L
        )
}
