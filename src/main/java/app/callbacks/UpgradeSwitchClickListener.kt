/*
 * Handles the two buttons of the upgrade switch screen. Action 0 closes the screen with RESULT_OK.
 * Any other action buys selectedPlan, the key that SwitchCheckedListener sets from the trial
 * switch, by looking it up in the billing client's productCache. If the entry is missing, an error
 * event is logged and a toast is shown instead of launching the purchase.
 */
package app.callbacks

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity

class UpgradeSwitchClickListener(private val activity: UpgradePremiumSwitchActivity, private val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {

            0 -> {

                // The result is set before finish so that it is returned to the caller.
                activity.setResult(Activity.RESULT_OK)

                activity.finish()

                if (Build.VERSION.SDK_INT < 34) {

                    activity.overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
                }

            }

            else -> {

                val bundle = Bundle()

                val firebaseEvent = "zz_tap_continue_iap".take(40)
                RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                val sku = activity.selectedPlan

                // The lookup gives null when the cache has no entry for the current plan, for
                // example before products are loaded into it.
                val skuDetailsEntry = activity.billingClientLifecycle.productCache[sku]

                if (skuDetailsEntry != null) {

                    // The event after the launch records only that the flow was started, not its
                    // outcome.
                    activity.billingClientLifecycle.launchPurchaseFlow(activity, skuDetailsEntry)

                    val combinedBundle = Bundle()

                    val combinedEvent = "zz_launch_billing_called".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(combinedEvent, combinedBundle)

                } else {

                    val combinedBundle = Bundle()

                    val combinedEvent = "zz_billing_skudetails_error".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(combinedEvent, combinedBundle)

                    Toast.makeText(activity.applicationContext, activity.getString(R.string.error_cant_load_data), Toast.LENGTH_SHORT).show()
                }

            }

        }

    }

}
