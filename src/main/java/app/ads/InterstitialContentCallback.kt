/*
 * Follows one interstitial showing. Once it shows, the manager's ad is dropped. A dismissal
 * notifies closeCallback and loads the next interstitial; a failed show notifies closeCallback and
 * clears it.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialContentCallback(private val manager: InterstitialAdManager) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        manager.closeCallback?.let { it.onAdClosed() }
        manager.loadInterstitial()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.closeCallback?.let { it.onAdClosed() }
        manager.closeCallback = null
    }

    override fun onAdShowedFullScreenContent() {
        // Cleared at show time, so a later showInterstitial finds no ad and requests a new one.
        manager.interstitialAd = null
    }
}
