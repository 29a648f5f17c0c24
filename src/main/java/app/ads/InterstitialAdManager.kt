/*
 * Loads and shows interstitial, native and banner ads, and keeps lastShownTime, the clock that
 * spaces full-screen ads and that AppOpenAdManager also reads and stamps. Each load is gated by
 * consent, upgraded status and an in-flight flag, and the load and content callbacks write their
 * results back into this class's public fields. Callers go through show, which counts calls and
 * only now and then reaches showInterstitial, which shows the ad or falls back to the close
 * callback.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import app.callbacks.BaseActivity
import app.ui.ConsentAdListener
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import java.util.Date
import util.StringUtils

class InterstitialAdManager(context: Context) {

    val context: Context = context
    var interstitialAd: InterstitialAd? = null
    var bannerView: AdView? = null
    /**
     * True while an interstitial request is in flight; InterstitialLoadCallback clears it.
     */
    var isRequesting: Boolean = false
    /**
     * True while a native-ad request is in flight; BannerAdListener in mode 1 clears it.
     */
    var isBusy: Boolean = false
    /**
     * Number of show calls since the last interstitial attempt.
     */
    var requestCount: Int = 0

    /**
     * Starts at 0, so the first interval check passes: the time since the epoch exceeds any
     * configured gap.
     */
    var lastShownTime: Long = 0
    var closeCallback: CloseCallback? = null
    val consentManager = ConsentManager.getInstance(context)
    val pendingRequests = arrayListOf<NativeAd>()
    /**
     * Epoch zero until the first banner loads.
     */
    var bannerLoadedAt: Date = Date(0)


    companion object {
        var instance: InterstitialAdManager? = null

        // The first caller's context is kept; later calls get the same instance whatever context
        // they pass.
        fun getInstance(context: Context) = instance ?: InterstitialAdManager(context).also {
            instance = it
        }
    }

    fun isIntervalElapsed(): Boolean {
        val timeSince = System.currentTimeMillis() - lastShownTime
        val remoteConfig = RemoteConfigHolder.getInstance()!!
        // Seconds from remote config are compared with milliseconds. For example,
        // timeBetweenFullAds 30 needs 30,000 ms, so an ad shown 20,000 ms ago gives false.
        return timeSince >= remoteConfig.timeBetweenFullAds * 1000L
    }

    fun loadInterstitial() {
        if (!consentManager.consentInformation.canRequestAds()) return
        if (PremiumStatus.getInstance().isUpgraded || isRequesting) return

        isRequesting = true
        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            RemoteConfigHolder.getInstance()!!.interstitialAdId,
            request,
            InterstitialLoadCallback(this)
        )
    }

    /** Once consent allows ads (MainActivity): the interstitial, the native ad and the app-open ad load. */
    fun loadAds() {
        loadInterstitial()
        loadNativeAd()
        RemoteApplication.instance.appOpenAdManager.loadAd()
    }

    /** The native ad of the casts menu and the apps list: ConsentAdListener keeps it in pendingRequests. */
    fun loadNativeAd() {
        if (!consentManager.consentInformation.canRequestAds()) return
        if (PremiumStatus.getInstance().isUpgraded || isBusy) return
        // BannerAdListener kind 1 clears the flag when the load ends.
        isBusy = true
        // The native unit id comes from a string resource, not from remote config.
        AdLoader.Builder(context, context.getString(R.string.sa_native_ads_id))
            .forNativeAd(ConsentAdListener(this))
            .withAdListener(BannerAdListener(this, 1))
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** A banner in the screen's bottom bar (BaseActivity.bottomLayout); it shows once loaded (BannerAdListener kind 0). */
    fun loadBanner(activity: BaseActivity) {
        // Returns at once if bottomLayout is not a ViewGroup, and on null as well.
        val layout = activity.bottomLayout as? ViewGroup ?: return
        if (!consentManager.consentInformation.canRequestAds()) return
        if (PremiumStatus.getInstance().isUpgraded) return
        val adView = AdView(activity)
        adView.setAdUnitId(activity.getString(R.string.sa_banner_ads_id))
        adView.setAdSize(AdSize.BANNER)
        adView.visibility = View.GONE
        adView.setAdListener(BannerAdListener(this, 0))
        // Each call replaces the reference, so the manager tracks only the latest banner.
        bannerView = adView
        layout.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun recordShowTime() {
        lastShownTime = System.currentTimeMillis()
    }

    fun showInterstitial(activity: Activity, isMandatory: Boolean, callback: CloseCallback?) {
        // isMandatory skips only the interval check; upgraded users never see the ad.
        val isAllowed = !PremiumStatus.getInstance().isUpgraded && (isMandatory || isIntervalElapsed())
        val ad = interstitialAd
        if (ad != null && isAllowed) {
            RemoteApplication.instance.firebaseAnalytics.logEvent(
                StringUtils.truncate(40, 16, 0, "zz_show_full_ads", "substring(...)"),
                Bundle()
            )
            closeCallback = callback
            // The interval starts at the show attempt, before any content callback fires.
            lastShownTime = System.currentTimeMillis()
            interstitialAd?.fullScreenContentCallback = InterstitialContentCallback(this)
            interstitialAd!!.show(activity)
        } else {
            // Reloads only when no ad is held; a held ad that was not allowed is kept for later.
            if (ad == null) loadInterstitial()
            // Cases: not allowed → onAdClosed; allowed with no ad and showIapWhenAdsFail false →
            // onAdClosed; allowed with no ad and the flag true → onAdSkipped.
            if (!isAllowed || !RemoteConfigHolder.getInstance()!!.showIapWhenAdsFail) {
                callback?.onAdClosed()
            } else if (callback != null) {
                callback.onAdSkipped()
            }
        }
    }

    /** A user action that may be followed by an interstitial, as showIfDue decides. */
    fun show(activity: Activity, callback: CloseCallback?) = showIfDue(activity, callback)

    fun showIfDue(activity: Activity, callback: CloseCallback?) {
        // With triggerAdsCount 2, calls 1 and 2 do nothing and call 3 resets the count and tries
        // to show. The callback is not invoked on calls that do not reach the threshold.
        requestCount++
        if (requestCount > RemoteConfigHolder.getInstance()!!.triggerAdsCount) {
            requestCount = 0
            showInterstitial(activity, false, callback)
        }
    }

}
