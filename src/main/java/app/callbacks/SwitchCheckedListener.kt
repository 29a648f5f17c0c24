package app.callbacks

import android.os.Bundle
import android.widget.CompoundButton
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.settings.SettingsFragment
import app.ui.AppPreferences

/**
 * target is typed Any and cast per action: 0 needs UpgradePremiumSwitchActivity, 1 needs
 * SettingsFragment, any other needs a Chip. A mismatched target throws ClassCastException.
 * Kind 0 waits in src/unbuilt/java/app/callbacks/SwitchCheckedListenerPremium.kt for the paywall; the Chip kind
 * (material's own listener, which nothing here constructs) is dropped.
 */
class SwitchCheckedListener(private val target: Any, private val action: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (action) {

            1 -> {

                run {

                    val viewModel = (target as SettingsFragment).viewModel

                    // The preference stores the inverse: "disable_vibrate" is true when the switch
                    // is off.
                    AppPreferences.getInstance()?.putValue(isChecked.not(), "disable_vibrate")

                    viewModel.hapticFeedbackEnabled = isChecked

                    // This also runs when the checked state is changed in code, so those changes
                    // are logged too.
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
