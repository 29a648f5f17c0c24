/*
 * Manages a single app-open ad for the whole process. loadAd requests one only when consent allows
 * ads and the user is not upgraded, and AppOpenLoadCallback stores the ad with its load time. Each
 * time the app returns to the foreground, onStart shows the ad over the last started or resumed
 * activity if the ad is under four hours old, no app-open ad is showing, and
 * InterstitialAdManager's gap between full-screen ads has passed; otherwise onStart asks for a new
 * load. The activity callbacks exist only to keep currentActivity current, and
 * AppOpenContentCallback resets appOpenAd and isShowing when a show ends.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import solmenia.app.tvremote.application.RemoteApplication
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import java.util.Date
import util.StringUtils

class AppOpenAdManager(val myApplication: RemoteApplication) : DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    /**
     * AppOpenLoadCallback sets this; AppOpenContentCallback clears it after a dismissal or a
     * failed show, which lets the next loadAd go ahead.
     */
    var appOpenAd: AppOpenAd? = null
    private lateinit var loadCallback: AppOpenLoadCallback
    /**
     * Stops overlapping requests; AppOpenLoadCallback clears it whether the load succeeds or
     * fails.
     */
    var isLoading = false
    private var currentActivity: Activity? = null
    private val consentManager = ConsentManager.getInstance(myApplication.applicationContext)

    /**
     * Epoch milliseconds of the last successful load, the start of the four-hour freshness window.
     */
    var loadedTime: Long = 0

    companion object {
        /**
         * Shared by every manager instance; it is true from onAdShowedFullScreenContent until a
         * dismissal or a failed show.
         */
        var isShowing = false
    }

    /**
     * Both registrations are needed: activity callbacks supply currentActivity, and the process
     * lifecycle supplies onStart on each return to the foreground.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        if (!consentManager.consentInformation.canRequestAds()) return
        val subscription = PremiumStatus.instance
        if (subscription == null) return
        if (subscription.isUpgraded || isLoading) return
        // A held ad younger than 3600000 * 4 = 14,400,000 ms (four hours) is kept. For example, an
        // ad loaded five hours ago gives 18,000,000 ≥ 14,400,000, so a new request goes out.
        if (appOpenAd != null && Date().time - loadedTime < 3600000 * 4) return
        isLoading = true
        // A new callback per request, bound to this manager.
        loadCallback = AppOpenLoadCallback(this)
        val request = AdRequest.Builder().build()
        // The !! throws if RemoteConfigHolder has no instance yet.
        AppOpenAd.load(
            myApplication,
            RemoteConfigHolder.getInstance()!!.appOpenAdId, request,
            loadCallback
        )
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * Runs when the process lifecycle reaches started, i.e. when the app comes to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val wasLoadTimeLessThanNHoursAgo = Date().time - loadedTime < 3600000 * 4
        var isAdAvailable = !isShowing && appOpenAd != null && wasLoadTimeLessThanNHoursAgo
        val subscription = PremiumStatus.instance
        // A missing PremiumStatus instance counts as "do not show".
        val adShow = subscription != null && !subscription.isUpgraded && isAdAvailable
        val interstitialManager = InterstitialAdManager.instance
        // If the interstitial manager does not exist yet or its interval is still running, the ad
        // is not shown and a load is attempted instead.
        if (interstitialManager != null && interstitialManager.isIntervalElapsed() && adShow) {
            // With no current activity, nothing is shown and no load is requested.
            currentActivity?.let { activity ->
                val fullScreenCallback = AppOpenContentCallback(this, null)
                // Stamps the interstitial clock, so an interstitial right after this must also
                // wait timeBetweenFullAds.
                InterstitialAdManager.instance!!.recordShowTime()
                appOpenAd?.fullScreenContentCallback = fullScreenCallback
                appOpenAd!!.show(activity)
                RemoteApplication.instance.firebaseAnalytics.logEvent(
                    StringUtils.truncate(40, 20, 0, "zz_show_app_open_ads", "substring(...)"),
                    Bundle()
                )
            }
        } else
            loadAd()
    }
}
