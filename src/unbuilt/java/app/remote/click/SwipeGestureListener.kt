package app.remote.click

import android.os.Bundle
import com.bumptech.glide.d_2
import com.google.anymote.RemoteProto
import control.RemoteKeySender
import gesture.SwipeAction
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import tvcast.AppState
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment

/**
 * The four directional swipes are gated by armed, but the enter swipe is not. Every handler
 * dereferences remoteConfig with !!, so a null config throws before anything is sent.
 */
class SwipeGestureListener(val fragment: RemoteFragment) : SwipeAction() {

    override fun onSwipeDown() {
        // While armed is false, the swipe sends nothing and shows no prompt, but the event below
        // is still logged.
        if (armed) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                // Disarming stops further swipes from repeating the prompt until armed is set true
                // again.
                armed = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_DOWN)
                }
                // After a successful send, the next swipe is accepted only if AppState.isEnabled()
                // returns true at this moment.
                armed = AppState.isEnabled()
            }
        }
        // Logged for every swipe, whether the key was sent, the prompt shown, or nothing done.
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_down".substring(0, 13), Bundle()
        )
    }

    override fun onSwipeLeft() {
        if (armed) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                armed = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_LEFT)
                }
                armed = AppState.isEnabled()
            }
        }
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_left".substring(0, 13), Bundle()
        )
    }

    override fun onSwipeRight() {
        if (armed) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                armed = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_RIGHT)
                }
                armed = AppState.isEnabled()
            }
        }
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_right".substring(0, 14), Bundle()
        )
    }

    override fun onSwipeUp() {
        if (armed) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                armed = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_UP)
                }
                armed = AppState.isEnabled()
            }
        }
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_up".substring(0, 11), Bundle()
        )
    }

    override fun onSwipeEnter() {
        // This is true when the upgrade is forced, ads are not preferred and g_2.s returns false
        // for PremiumStatus.lock. In that case the prompt replaces the Enter key.
        val isUserUnlocked = RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded
        
        // Enter is checked on every swipe and never changes armed, so it can prompt again after a
        // directional swipe has disarmed.
        if (isUserUnlocked) {
            (fragment.listener)?.let {
                (it as MainActivity).requirePremium()
            }
            
        } else {
            fragment.listener?.let {
                RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_ENTER)
            }
        }
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_enter".substring(0, 14), Bundle()
        )
    }

}
