/*
 * Turns a tap on one remote button into a key or command sent through the fragment's listener,
 * then logs an analytics event named for that button. The fixed buttonId picks the branch on every
 * click. A send happens only while fragment.listener is non-null, so a tap with no listener still
 * logs but sends nothing. Branches use several send paths, either on RemoteKeySender or on the
 * listener itself, and three of them require the listener to be a MainActivity.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import com.google.anymote.RemoteProto
import keys.ButtonColor
import keys.RemoteKey2
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import com.bumptech.glide.d_2
import control.RemoteKeySender

/**
 * Each instance serves exactly one button, because buttonId is fixed at construction and never
 * changes.
 */
class RemoteButtonListener5(val fragment: RemoteFragment, val buttonId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Ids 0 to 12 have their own branches. Any other value, such as 13 or -1, falls to else,
        // which sends the pause command and logs the same event name as id 9.
        when (buttonId) {
            0 -> {
                // The ?.let skips the send when the listener is null, but the logEvent below runs
                // either way.
                fragment.listener?.let {
                    RemoteKeySender.sendRawKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_HOME)
                }
                // substring(0, 11) keeps all 11 characters of "zz_tap_exit", so the full string is
                // logged. Every branch's end index equals its own literal's length in the same
                // way.
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_exit".substring(0, 11), Bundle()
                )
            }

            1 -> {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_UP)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_up".substring(0, 9), Bundle()
                )
            }

            // The cast throws ClassCastException if the listener is not a MainActivity, and id 4
            // and the else branch carry the same requirement. Id 8 also logs "zz_tap_play" but
            // sends through sendRemoteKey.
            2 -> {
                fragment.listener?.let {
                    (it as MainActivity).sendCommand(ButtonColor.PLAY, false)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_play".substring(0, 11), Bundle()
                )
            }

            3 -> {
                fragment.listener?.let {
                    RemoteKeySender.sendKeyCode(it, RemoteProto.RemoteKeyCode.KEYCODE_DPAD_DOWN)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_down".substring(0, 11), Bundle()
                )
            }

            4 -> {
                fragment.listener?.let {
                    (it as MainActivity).sendPhoneKey(RemoteKey2.POWER, true)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_power_off".substring(0, 16), Bundle()
                )
            }

            // Ids 5 to 12 share one shape: they call the listener's own sendRemoteKey with a
            // RemoteKey2 value, so no cast is needed.
            5 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.LEFT)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_left".substring(0, 11), Bundle()
                )
            }

            6 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.RIGHT)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_right".substring(0, 12), Bundle()
                )
            }

            7 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.ENTER)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_enter".substring(0, 12), Bundle()
                )
            }

            8 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.PLAY)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_play".substring(0, 11), Bundle()
                )
            }

            9 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.PAUSE)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_pause".substring(0, 12), Bundle()
                )
            }

            10 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.STOP)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_stop".substring(0, 11), Bundle()
                )
            }

            11 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.FASTFORWARD)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_forward".substring(0, 14), Bundle()
                )
            }

            12 -> {
                fragment.listener?.let {
                    it.sendRemoteKey(RemoteKey2.REWIND)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_rewind".substring(0, 13), Bundle()
                )
            }

            else -> {
                // Reached for every id outside 0 to 12. It sends ButtonColor.PAUSE through
                // sendCommand with false, the same form id 2 uses for PLAY.
                fragment.listener?.let {
                    (it as MainActivity).sendCommand(ButtonColor.PAUSE, false)
                }
                d_2.C().firebaseAnalytics.logEvent(
                    "zz_tap_pause".substring(0, 12), Bundle()
                )
            }
        }
    }

}
