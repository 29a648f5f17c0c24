/*
 * Ad listener shared by InterstitialAdManager's banner and native-ad loads. In mode 0, a loaded
 * banner becomes visible, bannerLoadedAt is stamped and an analytics event is logged, while a
 * failed banner drops the manager's bannerView reference and logs a different event.
 */
package app.ads

import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.Date
import solmenia.app.tvremote.application.RemoteApplication
import util.StringUtils

// Mode 0 drives the banner view; any other mode only clears the manager's busy flag.
class BannerAdListener(private val manager: InterstitialAdManager, private val mode: Int) : AdListener() {
    override fun onAdLoaded() {
        when (mode) {
            0 -> {
                // loadBanner adds the view as GONE, so this is where it first appears.
                manager.bannerView?.visibility = View.VISIBLE
                manager.bannerLoadedAt = Date()
                RemoteApplication.instance.firebaseAnalytics.logEvent(
                    StringUtils.truncate(40, 20, 0, "zz_loaded_banner_ads", "substring(...)"),
                    Bundle()
                )
            }
            else -> {
                super.onAdLoaded()
                // Lets loadNativeAd send its next request.
                manager.isBusy = false
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (mode) {
            0 -> {
                super.onAdFailedToLoad(adError)
                // Only the reference is cleared; the view stays in the layout it was added to.
                manager.bannerView = null
                RemoteApplication.instance.firebaseAnalytics.logEvent(
                    StringUtils.truncate(40, 22, 0, "zz_admob_banner_failed", "substring(...)"),
                    Bundle()
                )
            }
            else -> {
                super.onAdFailedToLoad(adError)
                // Cleared on failure as well, so a failed native load does not block later ones.
                manager.isBusy = false
            }
        }
    }
}
