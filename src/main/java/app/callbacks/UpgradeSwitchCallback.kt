/*
 * Boolean callback for the upgrade switch screen. Action 0 ignores the value and refreshes prices
 * from the product cache. Any other action closes the screen with RESULT_OK only when the value is
 * true.
 */
package app.callbacks

import android.app.Activity
import android.os.Build
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity

class UpgradeSwitchCallback(private val activity: UpgradePremiumSwitchActivity, private val action: Int)
    : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {

        when (action) {

            0 -> activity.updatePrices(activity.billingClientLifecycle.productCache)

            else -> {

                if (value) {

                    activity.setResult(Activity.RESULT_OK)

                    activity.finish()

                    // From API 34 on, the exit animation call is skipped.
                    if (Build.VERSION.SDK_INT < 34) {

                        activity.overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
                    }
                }

            }

        }

    }

}
