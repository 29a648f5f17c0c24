package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import com.google.anymote.RemoteProto
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import tvcast.AppState
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import com.bumptech.glide.d_2
import control.RemoteKeySender

/**
 * The four directional swipes are gated by isActive, but the enter swipe is not. Every handler
 * dereferences remoteConfig with !!, so a null config throws before anything is sent.
 */
class SwipeGestureListener(val fragment: RemoteFragment) : SwipeAction() {

    override fun onSwipeDown() {
        // While isActive is false, the swipe sends nothing and shows no prompt, but the event below
        // is still logged.
        if (isActive) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                // Disarming stops further swipes from repeating the prompt until isActive is set true
                // again.
                isActive = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_DOWN)
                }
                // After a successful send, the next swipe is accepted only if AppState.isConnected()
                // returns true at this moment.
                isActive = AppState.isConnected()
            }
        }
        // Logged for every swipe, whether the key was sent, the prompt shown, or nothing done.
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_down".substring(0, 13), Bundle()
        )
    }

    override fun onSwipeLeft() {
        if (isActive) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                isActive = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_LEFT)
                }
                isActive = AppState.isConnected()
            }
        }
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_left".substring(0, 13), Bundle()
        )
    }

    override fun onSwipeRight() {
        if (isActive) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                isActive = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_RIGHT)
                }
                isActive = AppState.isConnected()
            }
        }
        d_2.C().firebaseAnalytics.logEvent(
            "zz_swipe_right".substring(0, 14), Bundle()
        )
    }

    override fun onSwipeUp() {
        if (isActive) {
            // Ask for premium instead of sending the key
            if (RemoteConfigHolder.getInstance().forceUpgradeFeature &&
                !RemoteConfigHolder.getInstance().preferAdmobOverIap &&
                !PremiumStatus.getInstance().isUpgraded) {
                isActive = false
                (fragment.listener)?.let {
                    (it as MainActivity).requirePremium()
                }
            } else {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_UP)
                }
                isActive = AppState.isConnected()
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
        
        // Enter is checked on every swipe and never changes isActive, so it can prompt again after a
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
