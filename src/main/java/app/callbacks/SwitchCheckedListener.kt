/*
 * Reacts to a compound button's checked change in one of two ways, chosen by action. On the
 * upgrade switch screen it moves selectedPlan between the trial and monthly products, refreshes
 * prices from the billing client's productCache and swaps the button, subtitle and title to match.
 * On the settings screen it saves the haptic feedback choice and mirrors it into the fragment's
 * view model. Each branch ends by logging an analytics event.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity
import solmenia.app.tvremote.ui.fragment.settings.SettingsFragment
import app.ui.AppPreferences

/**
 * target is typed Any and cast per action: 0 needs UpgradePremiumSwitchActivity, 1 needs
 * SettingsFragment, any other needs a Chip. A mismatched target throws ClassCastException.
 * The Chip kind (material's own listener, which nothing here constructs) is dropped.
 */
class SwitchCheckedListener(private val target: Any, private val action: Int)
    : CompoundButton.OnCheckedChangeListener {

    /**
     * An action other than 0 or 1 matches no branch, so the change is ignored and target is never
     * cast.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (action) {

            0 -> {

                run {

                    val activity = target as UpgradePremiumSwitchActivity

                    // UpgradeSwitchClickListener later looks this key up in productCache to start
                    // the purchase, so the switch position decides which product is bought.
                    activity.selectedPlan = if (isChecked) activity.trialSku else activity.monthlySku

                    activity.updatePrices(activity.billingClientLifecycle.productCache)

                    activity.binding.actionButton.text = if (isChecked) activity.getString(R.string.upgrade_trial_plan_cta)
                    else activity.getString(R.string.upgrade_options_play_cta)

                    activity.binding.subtitleText.text = if (isChecked) activity.getString(R.string.upgrade_switch_option)
                    else activity.getString(R.string.upgrade_subtitle_very_old)

                    activity.binding.titleText.visibility = if (isChecked) View.GONE else View.VISIBLE

                    val bundle = Bundle()

                    val firebaseEvent = "zz_tap_switch_trial".take(40)
                    RemoteApplication.instance.firebaseAnalytics.logEvent(firebaseEvent, bundle)

                }

            }

            1 -> {

                run {

                    val viewModel = (target as SettingsFragment).viewModel

                    // The stored flag is the inverse of the switch: checked means haptics on, so
                    // "disable_vibrate" is saved as false. If getInstance() returns null, the
                    // write is skipped but the view model is still updated.
                    AppPreferences.getInstance()?.putValue(isChecked.not(), "disable_vibrate")

                    viewModel.hapticFeedbackEnabled = isChecked

                    if (isChecked) {

                        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_enable_haptic_feedback".take(40), Bundle())

                    } else {

                        RemoteApplication.instance.firebaseAnalytics.logEvent("zz_disable_haptic_feedback".take(40), Bundle())

                    }

                }

            }

        }

    }

}
