/*
 * Maps the five touchpad gestures, four directional swipes plus a tap handled as enter, to one key
 * of the remote type fixed by mode at construction. Each handler first tests an upgrade gate built
 * from RemoteConfigHolder and PremiumStatus. When the gate blocks, the fragment listener's
 * requirePremium is called instead of sending a key. Otherwise the key goes out either through a
 * listener method (modes 0 to 2) or through RemoteKeySender with the listener as target (mode 3
 * and any other value). The four swipes also read and write the isActive flag inherited from
 * SwipeAction, while the tap ignores it.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import keys.ButtonColor
import keys.ButtonKey
import keys.KeyAction2
import keys.KeyAction3
import keys.RemoteKey2
import app.model.RemoteKey
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import tvcast.AppState
import com.bumptech.glide.d_2
import command.KeyAction
import command.PadKey
import command.KeyActionType
import control.RemoteKeySender

/**
 * Turns touchpad swipes and taps into key presses for the remote type selected by [mode].
 * Every gesture is logged as an analytics event, even when no key is sent.
 */
class RemoteSwipeHandler(val fragment: RemoteFragment, val mode: Int) : SwipeAction() {

    /**
     * Holds the RemoteConfigHolder object rather than one instance; getInstance() is called again
     * in every gesture, so the upgrade flags are read fresh at each swipe or tap instead of being
     * fixed when the handler is built.
     */
    private val remoteConfig = RemoteConfigHolder
    /**
     * Same pattern for the purchase state: isUpgraded is looked up at each gesture, so an upgrade
     * finished while this handler lives takes effect on the next gesture without recreating it.
     */
    private val premium = PremiumStatus

    /**
     * Dispatch is the same for every direction. Mode 0 uses ButtonKey, 1 uses KeyAction, 2 uses
     * ButtonColor, 3 uses RemoteKey, and any other value uses RemoteKey2.
     */
    override fun onSwipeUp() {
        // A mode outside 0..3 falls to the else branch and sends a RemoteKey2. It never skips the key.
        when (mode) {
            // Mode 0 sends ButtonKey values through the fragment listener's sendRemoteKey.
            0 -> {
                // Directional swipes act only while the inherited isActive flag is true; when it
                // is false the key and the premium prompt are both skipped, but the event below is
                // still logged.
                if (isActive) {
                    // The gate blocks only when all three hold: forceUpgradeFeature true,
                    // preferAdmobOverIap false and isUpgraded false. The && chain stops at the
                    // first false term, so with forceUpgradeFeature false neither later flag is
                    // read. Example: true, false, false prompts; true, true, false sends the key;
                    // true, false, true sends the key.
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        // Clearing isActive before the prompt means later swipes in this handler
                        // neither send keys nor prompt again until the flag is set true once more;
                        // only the events keep being logged.
                        isActive = false
                        // With a null listener the safe call does nothing, yet isActive has
                        // already been cleared.
                        fragment.listener?.requirePremium()
                    } else {
                        // With a null listener no key is sent, but the next line still runs.
                        fragment.listener?.sendRemoteKey(ButtonKey.UP, showToast = false)
                        // The flag is overwritten with whatever AppState.isReady() returns after
                        // each sent key, so a false result there stops the following directional
                        // swipes at the isActive check above.
                        isActive = AppState.isReady()
                    }
                }
                // A fresh, empty Bundle is built per event, so the event carries only its name and
                // no parameters.
                val bundle = Bundle()
                // minOf(40, 11) is 11, the exact length of "zz_swipe_up", so substring(0, 11)
                // keeps the whole name and the 40 only caps it. If the name is edited, the second
                // number must change with it: a value above the new length throws
                // StringIndexOutOfBoundsException, and a smaller one cuts the name short.
                d_2.C().a.logEvent(
                    "zz_swipe_up".substring(0, minOf(40, 11)), bundle
                )
            }
            // Mode 1 sends KeyAction values; KEY_DOWN_UP passes press and release in one call.
            1 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.handleKeyAction(KeyAction.UP, KeyActionType.KEY_DOWN_UP, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_up".substring(0, minOf(40, 11)), bundle
                )
            }
            // Mode 2 sends ButtonColor values through sendCommand; gating and flag handling match
            // mode 0.
            2 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendCommand(ButtonColor.UP, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_up".substring(0, minOf(40, 11)), bundle
                )
            }
            // Mode 3 goes through RemoteKeySender with an app.model.RemoteKey; the let block runs
            // only when the listener is non-null and passes it in as the target.
            3 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.send(it, RemoteKey.UP) }
                        // This assignment runs even when the listener was null and nothing was
                        // sent.
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_up".substring(0, minOf(40, 11)), bundle
                )
            }
            else -> {
                // Any other mode value, negative or above 3 included, sends a PadKey through
                // RemoteKeySender.sendPadKey.
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.sendPadKey(it, PadKey.UP) }
                        isActive = AppState.isReady()
                    }
                }
                // Every mode logs the same name with an empty bundle, so the event does not tell
                // which remote type handled the swipe.
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_up".substring(0, minOf(40, 11)), bundle
                )
            }
        }
    }

    /**
     * Mirrors onSwipeUp with the DOWN value of each key type and its own event name; the same gate
     * and the same isActive rules apply.
     */
    override fun onSwipeDown() {
        when (mode) {
            0 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendRemoteKey(ButtonKey.DOWN, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                // "zz_swipe_down" has 13 characters, so minOf(40, 13) = 13 keeps it whole.
                d_2.C().a.logEvent(
                    "zz_swipe_down".substring(0, minOf(40, 13)), bundle
                )
            }
            1 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.handleKeyAction(KeyAction.DOWN, KeyActionType.KEY_DOWN_UP, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_down".substring(0, minOf(40, 13)), bundle
                )
            }
            2 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendCommand(ButtonColor.DOWN, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_down".substring(0, minOf(40, 13)), bundle
                )
            }
            3 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.send(it, RemoteKey.DOWN) }
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_down".substring(0, minOf(40, 13)), bundle
                )
            }
            else -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.sendPadKey(it, PadKey.DOWN) }
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_down".substring(0, minOf(40, 13)), bundle
                )
            }
        }
    }

    /**
     * Mirrors onSwipeUp with the LEFT value of each key type, under the same gate and isActive
     * handling.
     */
    override fun onSwipeLeft() {
        when (mode) {
            0 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendRemoteKey(ButtonKey.LEFT, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                // "zz_swipe_left" is also 13 characters long, so the length argument 13 returns it
                // unchanged.
                d_2.C().a.logEvent(
                    "zz_swipe_left".substring(0, minOf(40, 13)), bundle
                )
            }
            1 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.handleKeyAction(KeyAction.LEFT, KeyActionType.KEY_DOWN_UP, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_left".substring(0, minOf(40, 13)), bundle
                )
            }
            2 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendCommand(ButtonColor.LEFT, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_left".substring(0, minOf(40, 13)), bundle
                )
            }
            3 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.send(it, RemoteKey.LEFT) }
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_left".substring(0, minOf(40, 13)), bundle
                )
            }
            else -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.sendPadKey(it, PadKey.LEFT) }
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_left".substring(0, minOf(40, 13)), bundle
                )
            }
        }
    }

    /**
     * Mirrors onSwipeUp with the RIGHT value of each key type, under the same gate and isActive
     * handling.
     */
    override fun onSwipeRight() {
        when (mode) {
            0 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendRemoteKey(ButtonKey.RIGHT, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                // "zz_swipe_right" is 14 characters, so substring(0, 14) returns it unchanged.
                d_2.C().a.logEvent(
                    "zz_swipe_right".substring(0, minOf(40, 14)), bundle
                )
            }
            1 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.handleKeyAction(KeyAction.RIGHT, KeyActionType.KEY_DOWN_UP, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_right".substring(0, minOf(40, 14)), bundle
                )
            }
            2 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.sendCommand(ButtonColor.RIGHT, showToast = false)
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_right".substring(0, minOf(40, 14)), bundle
                )
            }
            3 -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.send(it, RemoteKey.RIGHT) }
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_right".substring(0, minOf(40, 14)), bundle
                )
            }
            else -> {
                if (isActive) {
                    if (remoteConfig.getInstance().forceUpgradeFeature &&
                        !remoteConfig.getInstance().preferAdmobOverIap &&
                        !premium.getInstance().isUpgraded) {
                        isActive = false
                        fragment.listener?.requirePremium()
                    } else {
                        fragment.listener?.let { RemoteKeySender.sendPadKey(it, PadKey.RIGHT) }
                        isActive = AppState.isReady()
                    }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_right".substring(0, minOf(40, 14)), bundle
                )
            }
        }
    }

    /**
     * Handles the tap. Unlike the swipes it neither reads nor writes isActive, so it still sends
     * after a blocked or not-ready swipe, and each tap while the gate blocks calls requirePremium
     * again.
     */
    override fun onSwipeEnter() {
        when (mode) {
            0 -> {
                // Same three-flag gate as the swipes, but a block here only prompts; isActive
                // stays as it was.
                if (remoteConfig.getInstance().forceUpgradeFeature &&
                    !remoteConfig.getInstance().preferAdmobOverIap &&
                    !premium.getInstance().isUpgraded) {
                    fragment.listener?.requirePremium()
                } else {
                    fragment.listener?.sendRemoteKey(ButtonKey.ENTER, showToast = false)
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_enter".substring(0, minOf(40, 14)), bundle
                )
            }
            1 -> {
                if (remoteConfig.getInstance().forceUpgradeFeature &&
                    !remoteConfig.getInstance().preferAdmobOverIap &&
                    !premium.getInstance().isUpgraded) {
                    fragment.listener?.requirePremium()
                } else {
                    // Mode 1 splits the press into KEY_DOWN then KEY_UP, in this order, instead of
                    // the single KEY_DOWN_UP used for directions, and uses SELECT rather than an
                    // ENTER value.
                    fragment.listener?.handleKeyAction(KeyAction.SELECT, KeyActionType.KEY_DOWN, showToast = false)
                    fragment.listener?.handleKeyAction(KeyAction.SELECT, KeyActionType.KEY_UP, showToast = false)
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_enter".substring(0, minOf(40, 14)), bundle
                )
            }
            2 -> {
                if (remoteConfig.getInstance().forceUpgradeFeature &&
                    !remoteConfig.getInstance().preferAdmobOverIap &&
                    !premium.getInstance().isUpgraded) {
                    fragment.listener?.requirePremium()
                } else {
                    // Mode 2 uses ButtonColor.ENTER.
                    fragment.listener?.sendCommand(ButtonColor.ENTER, showToast = false)
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_enter".substring(0, minOf(40, 14)), bundle
                )
            }
            3 -> {
                if (remoteConfig.getInstance().forceUpgradeFeature &&
                    !remoteConfig.getInstance().preferAdmobOverIap &&
                    !premium.getInstance().isUpgraded) {
                    fragment.listener?.requirePremium()
                } else {
                    // Mode 3 sends RemoteKey.SELECT, not an ENTER value, through
                    // RemoteKeySender.send.
                    fragment.listener?.let { RemoteKeySender.send(it, RemoteKey.SELECT) }
                }
                val bundle = Bundle()
                d_2.C().a.logEvent(
                    "zz_swipe_enter".substring(0, minOf(40, 14)), bundle
                )
            }
            else -> {
                if (remoteConfig.getInstance().forceUpgradeFeature &&
                    !remoteConfig.getInstance().preferAdmobOverIap &&
                    !premium.getInstance().isUpgraded) {
                    fragment.listener?.requirePremium()
                } else {
                    // Modes outside 0..3 send PadKey.ENTER.
                    fragment.listener?.let { RemoteKeySender.sendPadKey(it, PadKey.ENTER) }
                }
                val bundle = Bundle()
                // "zz_swipe_enter" has 14 characters, matching the 14 passed to minOf, so the full
                // name is logged for every mode.
                d_2.C().a.logEvent(
                    "zz_swipe_enter".substring(0, minOf(40, 14)), bundle
                )
            }
        }
    }
}
