package app.callbacks

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity

/**
 * target is typed Any and cast per action: 0 needs UpgradePremiumSwitchActivity, 1 needs
 * SettingsFragment, any other needs a Chip. A mismatched target throws ClassCastException.
 * Kind 1 waits in src/unbuilt/java/app/callbacks/SwitchCheckedListenerSettings.kt for the settings screen; the Chip
 * kind (material's own listener, which nothing here constructs) is dropped.
 */
class SwitchCheckedListener(private val target: Any, private val action: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (action) {

            0 -> {

                run {

                    val activity = target as UpgradePremiumSwitchActivity

                    // Checked picks trialSku and unchecked picks monthlySku. No PRODUCT_IDS
                    // fallback is applied here.
                    activity.selectedPlan = if (isChecked) activity.trialSku else activity.monthlySku

                    activity.updatePrices(activity.billingClientLifecycle.productCache)

                    activity.binding.actionButton.text = if (isChecked) activity.getString(R.string.upgrade_trial_plan_cta)
                    else activity.getString(R.string.upgrade_options_play_cta)

                    activity.binding.subtitleText.text = if (isChecked) activity.getString(R.string.upgrade_switch_option)
                    else activity.getString(R.string.upgrade_subtitle_very_old)

                    // The title is hidden while the trial option is on.
                    activity.binding.titleText.visibility = if (isChecked) View.GONE else View.VISIBLE

                    val bundle = Bundle()

                    val firebaseEvent = "zz_tap_switch_trial".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                }

            }

        }

    }

}
