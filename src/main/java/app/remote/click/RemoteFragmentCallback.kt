/*
 * Listens for position changes on a SegmentedButtonGroup and, based on the mode number given at
 * construction, either switches the fragment's view model to an input mode or swaps which of two
 * center panels is visible. Every mode except 3 acts only while the fragment's
 * isControlTypeEnabled is true. It then sets the input mode, may show an interstitial through
 * InterstitialAdManager.instance, and logs an analytics event with an empty Bundle. Mode 3 changes
 * only view visibility and ignores the flag. The listener keeps no state beyond the fragment and
 * mode it was built with.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import app.ads.InterstitialAdManager
import app.remote.input.InputMode
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import com.bumptech.glide.d_2
import util.StringUtils

/**
 * mode is fixed for each instance, so each group wired to this listener takes one branch every
 * time; values outside 0 to 6 fall to the else branch, which acts like modes 0, 1, 2, 4 and 6.
 */
class RemoteFragmentCallback(val fragment: RemoteFragment, val mode: Int) : SegmentedButtonGroup.OnPositionChangedListener {

    /**
     * selected is the new position reported by the group; nothing is returned, and all effects
     * land on the fragment's view model, its views, the ad manager and analytics.
     */
    override fun onPositionChanged(selected: Int) {
        when (mode) {
            0 -> {
                // When the flag is false the whole branch is skipped, so neither the mode change,
                // the ad nor the analytics event happens.
                if (fragment.isControlTypeEnabled) {
                    // Position maps to input mode: 0 gives ARROW, 1 gives TOUCHPAD, and any other
                    // value, such as 2 or a negative position, gives KEYPAD.
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    // The ?. call skips the ad when no manager instance exists; requireActivity
                    // throws IllegalStateException if the fragment is not attached to an activity.
                    InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null);
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    // The event name comes from StringUtils.slice on the given arguments; the
                    // Bundle is empty, so the event carries no parameters.
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)
                }
            }
            1 -> {
                if (fragment.isControlTypeEnabled) {
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null);
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)
                }
            }
            2 -> {
                if (fragment.isControlTypeEnabled) {
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null);
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)
                }
            }
            3 -> {
                // Show the first panel for index 0, the second one otherwise
                if (selected == 0) {
                    // After either branch exactly one of the two layouts is visible, and GONE also
                    // frees the hidden panel's space; for example, selected 1 or 2 both show
                    // mediaLayout.
                    fragment.binding.centerButtons.remoteLayout.visibility = View.VISIBLE
                    fragment.binding.centerButtons.mediaLayout.visibility = View.GONE
                } else {
                    fragment.binding.centerButtons.remoteLayout.visibility = View.GONE
                    fragment.binding.centerButtons.mediaLayout.visibility = View.VISIBLE
                }
            }
            4 -> {
                if (fragment.isControlTypeEnabled) {
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null)
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)
                }
            }
            5 -> {
                if (fragment.isControlTypeEnabled) {
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    // Unlike the other branches, this one logs the event before the ad is
                    // considered.
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)

                    // The activity check keeps requireActivity from being reached while the
                    // fragment is detached; if activity is null, only the ad is skipped, since the
                    // input mode and event are already done.
                    if (fragment.activity != null)
                        InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null);
                }
            }
            6 -> {
                if (fragment.isControlTypeEnabled) {
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null)
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)
                }
            }
            else -> {
                // Any mode value not matched above lands here and runs the same steps, in the same
                // order, as mode 0.
                if (fragment.isControlTypeEnabled) {
                    fragment.viewModel.setInputMode(
                        when (selected) {
                            0 -> InputMode.ARROW
                            1 -> InputMode.TOUCHPAD
                            else -> InputMode.KEYPAD
                        }
                    )

                    InterstitialAdManager.instance?.showIfDue(fragment.requireActivity(), null)
                    val mFirebaseAnalytics: FirebaseAnalytics = d_2.C().firebaseAnalytics
                    val params = Bundle()
                    mFirebaseAnalytics.logEvent(StringUtils.slice(40, 26, 0, "zz_tap_change_type_control", "substring(...)"), params)
                }
            }
        }
    }

}
