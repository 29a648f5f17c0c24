/*
 * Handles a click on the upgrade screen, with the action code choosing what to do. Codes 0, 2 and
 * any other value log a Firebase Analytics tap event and then start a purchase through the
 * activity. Code 1 closes the screen with RESULT_OK. The subscription actions fall back to a fixed
 * product id when the activity's configured id is not in BillingManager.subscriptionIds.
 */
package app.callbacks

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import billing.BillingManager
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity
import com.bumptech.glide.d_2
import util.StringUtils

class UpgradeClickHandler(private val activity: UpgradePremiumActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The Bundle stays empty, so the event is logged with no parameters.
                val params = Bundle()
                val eventName = StringUtils.substring(40, 22, 0, "zz_tap_upgrade_onetime", "substring(...)")
                d_2.C().firebaseAnalytics.logEvent(eventName, params)

                // The one-time id is passed as is, with no check against the subscription ids.
                activity.launchBilling("onetime")
            }

            1 -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                // Same closing path as a successful purchase: finish, then the transition below
                // API 34.
                if (Build.VERSION.SDK_INT < 34) @Suppress("DEPRECATION") activity.overridePendingTransition(2130772021, 2130772019)
            }

            2 -> {
                val params = Bundle()
                val eventName = StringUtils.substring(40, 25, 0, "zz_tap_start_yearly_trial", "substring(...)")
                d_2.C().firebaseAnalytics.logEvent(eventName, params)

                // Use the configured product id only if it is a known subscription (the activity keeps the
                // trial id in monthlySku)
                val sku =
                    if (activity.monthlySku in BillingManager.subscriptionIds) activity.monthlySku else "sub.yearly.trial1"
                activity.launchBilling(sku)
            }

            else -> {
                val params = Bundle()
                val eventName = StringUtils.substring(40, 22, 0, "zz_tap_upgrade_monthly", "substring(...)")
                d_2.C().firebaseAnalytics.logEvent(eventName, params)

                // Use the configured product id only if it is a known subscription
                // (and the monthly id in yearlySku)
                val sku = if (activity.yearlySku in BillingManager.subscriptionIds) activity.yearlySku else "sub.monthly"
                // Any action code other than 0, 1 or 2 ends up here.
                activity.launchBilling(sku)
            }
        }
    }
}
