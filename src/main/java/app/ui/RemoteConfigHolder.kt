/*
 * Holds ad unit ids, subscription ids and ad or upgrade settings, starting from resource strings
 * and hard-coded defaults and then replacing them with Firebase Remote Config values. Construction
 * sets a ten-minute minimum fetch interval and the XML defaults, then starts fetchAndActivate.
 * When that finishes, ConsentAdListener calls fetchValues and posts a BillingUpdateEvent. Use
 * getInstance to share one holder, because each new object starts another fetch.
 */
package app.ui

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication

class RemoteConfigHolder() {
    var preferAdmobOverIap: Boolean = false
    var forceUpgradeFeature: Boolean = false
    var closeButtonDelaySeconds: Long = 0
    var upgradeDesignType: Long = 0
    /**
     * Used until remote values arrive; fetchValues sets it to 4 whenever preferAdmobOverIap is
     * true.
     */
    var triggerAdsCount: Long = 10
    /**
     * Replaced only when the remote trigger count is positive.
     */
    var timeBetweenFullAds: Long = 45
    var disableSubscribe: Boolean = false
    var showIapWhenAdsFail: Boolean = true
    var showNativeAds: Boolean = false

    var remoteConfig: FirebaseRemoteConfig? = null
    var appOpenAdId: String
    var interstitialAdId: String
    var trialSubscriptionId : String
    var monthlySubscriptionId : String

    init {
        appOpenAdId = RemoteApplication.instance.getString(R.string.sa_open_ads_id)
        interstitialAdId = RemoteApplication.instance.getString(R.string.sa_interstitial_ads_id)
        trialSubscriptionId = "sub.yearly.trial1"
        monthlySubscriptionId = "sub.monthly1"
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(600).build()
            remoteConfig?.setConfigSettingsAsync(configSettings)
            remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
            // The listener receives this holder so it can call fetchValues once activation
            // finishes.
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener(ConsentAdListener(this))
        }
    }

    /**
     * Reads the activated values and needs remoteConfig, which init has set. An empty string keeps
     * the current id, so a missing remote key leaves the resource or default id in place.
     */
    fun fetchValues() {
        val remoteConfig = remoteConfig!!
        val appOpen = remoteConfig.getString("ss_app_open_ads_id_android")
        if (appOpen.isNotEmpty()) {
            appOpenAdId = appOpen
        }
        val interstitial = remoteConfig.getString("ss_interstitial_ads_id_android")
        if (interstitial.isNotEmpty()) {
            interstitialAdId = interstitial
        }

        val trial = remoteConfig.getString("ss_trial_subscription_id_android")
        if (trial.isNotEmpty()) {
            trialSubscriptionId = trial
        }

        val monthly = remoteConfig.getString("ss_monthly_subscription_id_android")
        if (monthly.isNotEmpty()) {
            monthlySubscriptionId = monthly
        }

        val trigger = remoteConfig.getLong("ss_number_trigger_ads_android")
        // A non-positive trigger count skips every setting below and leaves them at their current
        // values; for example, 0 on a new holder keeps triggerAdsCount at 10 and
        // showIapWhenAdsFail true.
        if (trigger > 0) {
            triggerAdsCount = trigger
            disableSubscribe = remoteConfig.getBoolean("ss_disable_subscribe_android")
            timeBetweenFullAds = remoteConfig.getLong("ss_time_between_full_ads_android")
            remoteConfig.getLong("ss_time_between_trigger_iap_android") // read but not kept
            showIapWhenAdsFail = remoteConfig.getBoolean("ss_enable_show_iap_when_ads_fail_android")
            showNativeAds = remoteConfig.getBoolean("ss_enable_show_native_ads_android")
            forceUpgradeFeature = remoteConfig.getBoolean("ss_force_upgrade_some_feature_android")
            preferAdmobOverIap = remoteConfig.getBoolean("ss_prefer_admob_over_iap_android")
            upgradeDesignType = remoteConfig.getLong("ss_upgrade_design_type_use_android")
            closeButtonDelaySeconds = remoteConfig.getLong("ss_seconds_show_close_button_iap_android")
        }

        // Checked after the block, so it overrides any remote count: a remote 8 with
        // preferAdmobOverIap true ends as 4.
        if (preferAdmobOverIap) {
            triggerAdsCount = 4
        }
    }
    companion object {
        @JvmField
        var instance: RemoteConfigHolder? = null

        /**
         * Creates the holder on the first call, which also starts the remote fetch, and returns
         * the same holder afterwards.
         */
        @Synchronized
        fun getInstance(): RemoteConfigHolder {
            if (RemoteConfigHolder.instance == null) {
                RemoteConfigHolder.instance = RemoteConfigHolder()
            }
            return RemoteConfigHolder.instance!!
        }
    }
}
