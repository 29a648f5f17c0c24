/*
 * Finishes loadInterstitial. Success stores the ad, clears isRequesting and logs an analytics
 * event. Failure clears both and schedules a retry on the main thread.
 */
package app.ads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import solmenia.app.tvremote.application.RemoteApplication
import util.StringUtils

class InterstitialLoadCallback(private val manager: InterstitialAdManager) :
    InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        manager.interstitialAd = ad
        manager.isRequesting = false
        RemoteApplication.instance.firebaseAnalytics.logEvent(
            StringUtils.truncate(40, 18, 0, "zz_loaded_full_ads", "substring(...)"),
            Bundle()
        )
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.interstitialAd = null
        manager.isRequesting = false
        // Retries after 300,000 ms (five minutes) through loadInterstitial, so the consent,
        // upgraded and isRequesting checks run again at that time.
        Handler(Looper.getMainLooper()).postDelayed({ manager.loadInterstitial() }, 300000L)
    }
}
