/*
 * Reacts to an app-open ad's full-screen events. Showing sets isShowing and the application's
 * hasStarted and hasInitialized flags. A dismissal or a failed show drops the ad, clears isShowing
 * and hasInitialized, requests a new ad and then runs the optional onDismiss.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenContentCallback(
    private val manager: AppOpenAdManager,
    private val onDismiss: (() -> Unit)?
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        AppOpenAdManager.isShowing = false
        // Works only because appOpenAd was cleared first; otherwise loadAd's freshness check would
        // return early.
        manager.loadAd()
        manager.myApplication.hasInitialized = false
        onDismiss?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        manager.appOpenAd = null
        AppOpenAdManager.isShowing = false
        manager.loadAd()
        manager.myApplication.hasInitialized = false
        onDismiss?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        AppOpenAdManager.isShowing = true
        manager.myApplication.apply {
            hasStarted = true
            hasInitialized = true
        }
    }
}
