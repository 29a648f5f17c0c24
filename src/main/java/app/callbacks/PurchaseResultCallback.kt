/*
 * Invoked with a boolean result: mode 0 refreshes the shown prices from the billing client's
 * cached products, and any other mode closes the upgrade screen with RESULT_OK, but only when the
 * flag is true.
 */
package app.callbacks

import android.app.Activity
import android.os.Build
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity

class PurchaseResultCallback(private val activity: UpgradePremiumActivity, private val mode: Int) : (Boolean) -> Unit {
    override fun invoke(args: Boolean) {
        when (mode) {
            0 -> {
                activity.updatePrices(activity.billingClientLifecycle.productCache)
            }

            else -> {
                if (args) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                    // Below API 34 the deprecated transition call is made right after finish().
                    if (Build.VERSION.SDK_INT < 34) @Suppress("DEPRECATION") activity.overridePendingTransition(2130772021, 2130772019)
                }
            }
        }
    }
}
