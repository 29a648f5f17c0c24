package solmenia.app.samsungmirror.helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import solmenia.app.samsungmirror.application.RemoteApplication

import shared.core.app.helpers.AdManager
import shared.core.app.helpers.AppOpenFullScreenCallback
import shared.core.app.helpers.User

import java.util.Date

import samsung.tv.remote.mirror.R

/**
 * Shows an app open ad when the process comes to the foreground, if a loaded ad is under four
 * hours old, the user is not VIP and AdManager state is enabled.
 */
class AppOpenManager(myApplication: RemoteApplication) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    var appOpenAd: AppOpenAd? = null
    lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    val application: RemoteApplication = myApplication
    var currentActivity: Activity? = null
    var loadTime: Long = 0

    /**
     * Constructor
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        // Process ON_START fires when the first activity starts, which drives onStart below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Request an ad
     */
    fun loadAd() {
        // Do not load ad if there is an unused ad
        if (isAdAvailable()) {
            return
        }

        // No request is made without a User instance or for VIP users.
        if (User.getInstance() == null || User.getInstance()!!.user.value!!.is_vip) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // The load time drives the four-hour expiry in isAdAvailable.
                loadTime = Date().time
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
                application, application.resources.getString(R.string.admob_app_open_unit), request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: loaded 3 hours 59 minutes ago gives about 14,340,000 ms, under 4 × 3,600,000 =
        // 14,400,000, so the ad is still usable.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Check if ad exists and can be shown.
     */
    fun isAdAvailable(): Boolean {
        // An expired ad counts as unavailable, so loadAd will replace it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /** Shows the ad if one isn't already showing. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        var shouldProceed = true

        if (isShowingAd || !isAdAvailable()) {
            shouldProceed = false
        }

        if (User.getInstance() == null || User.getInstance()!!.user.value!!.is_vip) {
            shouldProceed = false
        }

        if (AdManager.INITIAL_STATE == null || AdManager.INITIAL_STATE!!.isEnabled.not()) {
            shouldProceed = false
        }

        // Any failed check falls back to loadAd, which itself returns early if a valid ad is held
        // or the user is VIP.
        if (!shouldProceed) {
            loadAd()
            return
        }

        // Show the ad (but only if the app is in the foreground).
        val activity = currentActivity
        // Nothing is shown while no activity is tracked, e.g. after onActivityDestroyed.
        if (activity != null) {
            val callback = AppOpenFullScreenCallback(this)

            AdManager.INITIAL_STATE!!.lastShowTime = System.currentTimeMillis()

            // The callback is attached before show so it receives the full-screen events.
            appOpenAd?.fullScreenContentCallback = callback
            // Non-null here because isAdAvailable passed above.
            appOpenAd!!.show(activity)

            // Event names are cut to at most 40 characters
            val eventName = "zz_show_app_open_ads"
            // This name is 20 characters, so it is kept whole.
            val trimmedName = eventName.substring(0, Math.min(40, eventName.length))
            RemoteApplication.instance.analytics.logEvent(trimmedName, Bundle())
        }
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity clears the reference until another one starts or resumes.
        currentActivity = null
    }

    companion object {
        /**
         * Shared across instances and checked in onStart to avoid showing a second ad.
         */
        var isShowingAd = false
    }
}
