/*
 * hapticFeedbackEnabled is a plain field read from AppState.isRemoteLock() once, when the model is
 * made, so it does not follow later changes on its own. The three LiveData start with no value
 * until something sets them.
 */
package model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tvcast.AppState

/**
 * The settings screen's state (SettingsFragment, fragment_settings's SwitchPanelBindingImpl): the haptic switch,
 * whether its panel, remove ads and the privacy options show.
 */
class RemoteItemModel : ViewModel() {
    // The switch's state; SwitchCheckedListener kind 1 keeps it with the "disable_vibrate" preference.
    @JvmField
    var hapticFeedbackEnabled = AppState.isRemoteLock()
    @JvmField
    val mIsRemoteLockOn = MutableLiveData<Boolean>()
    // True once the app is premium: remove ads is hidden.
    @JvmField
    val mIsRemoveAds = MutableLiveData<Boolean>()
    @JvmField
    val mIsUMPPrivacyOptionsRequired = MutableLiveData<Boolean>()
}
