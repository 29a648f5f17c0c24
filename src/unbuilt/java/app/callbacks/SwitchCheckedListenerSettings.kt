// Kind 1 of app/callbacks/SwitchCheckedListener.kt: the haptic switch of the settings screen; it waits for the settings
// issue (SettingsFragment, its viewModel.hapticFeedbackEnabled, AppPreferences.putBoolean). It goes back into
// onCheckedChanged's when, after kind 0, as it was, with `import app.ui.AppPreferences` and
// `import solmenia.app.tvremote.ui.fragment.settings.SettingsFragment`.
package app.callbacks

import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.settings.SettingsFragment
import app.ui.AppPreferences

fun SwitchCheckedListener.settingsKind(target: Any, action: Int, isChecked: Boolean) {
        when (action) {

            1 -> {

                run {

                    val viewModel = (target as SettingsFragment).viewModel

                    // The preference stores the inverse: "disable_vibrate" is true when the switch
                    // is off.
                    AppPreferences.getInstance().putBoolean(isChecked.not(), "disable_vibrate")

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
