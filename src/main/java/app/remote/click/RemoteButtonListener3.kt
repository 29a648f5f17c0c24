/*
 * Turns a tap on one remote-control button into one call on the activity, then one analytics
 * event. Each instance is bound to a fragment and a fixed button index. On each tap, onClick picks
 * a branch by that index, reads the fragment's listener, casts it to MainActivity and calls one of
 * launchApp, sendCommand, sendRemoteKey or sendKeyPress with a constant and a boolean flag. The
 * branch then passes a fixed event name to logUiInteractionEvent, which sends it to Firebase
 * Analytics with an empty Bundle. No state is kept besides the two constructor values.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonColor
import keys.KeyCode
import keys.NavigationKey
import app.tvremote.samsung.SamsungRemoteSession

/**
 * The index is fixed at construction, so each button needs its own instance. The fragment is held
 * for as long as the view keeps this listener.
 */
class RemoteButtonListener3(
    val remoteFragment: RemoteFragment,
    val buttonIndex: Int
) : View.OnClickListener {
    /**
     * The fragment's listener is read again on every tap, so a listener that has become null since
     * the last tap is seen at once. Every branch calls logUiInteractionEvent after the null check,
     * so a tap with no listener sends nothing but is still logged.
     */
    override fun onClick(v: View) {
        // The mapping is positional. If the code that builds these listeners changes which index a
        // button gets, the button sends a different command without any error.
        when (buttonIndex) {
            // Indices 0 to 2 launch an app by passing a value held on SamsungRemoteSession, not a
            // key constant.
            0 -> {
                val listener = remoteFragment.listener
                // The null check only covers a missing listener. A non-null listener that is not a
                // MainActivity makes the cast below throw ClassCastException, and the logging call
                // after it is then skipped.
                if (listener != null) {
                    (listener as MainActivity).launchApp(SamsungRemoteSession.netflixApp)
                }
                // Logging runs after the command, so an exception from the cast or the sender
                // leaves that tap unlogged.
                logUiInteractionEvent("zz_tap_netflix")
            }
            1 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).launchApp(SamsungRemoteSession.youtubeApp)
                }
                logUiInteractionEvent("zz_tap_youtube")
            }
            2 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).launchApp(SamsungRemoteSession.appleTvApp)
                }
                logUiInteractionEvent("zz_tap_appletv")
            }
            // Indices 3, 4, 11 and 21 go through sendCommand with a ButtonColor value. Index 3
            // passes true as the flag and the other three pass false.
            3 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.CHUP, true)
                }
                logUiInteractionEvent("zz_tap_ch_up")
            }
            // Index 4 and index 13 both log zz_tap_left but reach the activity through different
            // senders. The event name alone does not show which path ran.
            4 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.LEFT, false)
                }
                logUiInteractionEvent("zz_tap_left")
            }
            // Indices 5 to 10 use sendRemoteKey with NavigationKey values, always with flag false.
            // Indices 5 and 7 make the same RETURN call and log the same event, as do 6 and 8 with
            // EXIT.
            5 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKey(NavigationKey.RETURN, false)
                }
                logUiInteractionEvent("zz_tap_return")
            }
            6 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKey(NavigationKey.EXIT, false)
                }
                logUiInteractionEvent("zz_tap_exit")
            }
            7 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKey(NavigationKey.RETURN, false)
                }
                logUiInteractionEvent("zz_tap_return")
            }
            8 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKey(NavigationKey.EXIT, false)
                }
                logUiInteractionEvent("zz_tap_exit")
            }
            9 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKey(NavigationKey.UP, false)
                }
                logUiInteractionEvent("zz_tap_up")
            }
            10 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKey(NavigationKey.DOWN, false)
                }
                logUiInteractionEvent("zz_tap_down")
            }
            11 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.AUDIO, false)
                }
                logUiInteractionEvent("zz_tap_audio")
            }
            // From here on, most branches use sendKeyPress with a KeyCode. Index 12, index 28 and
            // the else branch pass true as the flag, while 13 to 27, other than 21, pass false.
            12 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.POWEROFF, true)
                }
                logUiInteractionEvent("zz_tap_power_off")
            }
            13 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.LEFT, false)
                }
                logUiInteractionEvent("zz_tap_left")
            }
            14 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.RIGHT, false)
                }
                logUiInteractionEvent("zz_tap_right")
            }
            15 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.ENTER, false)
                }
                logUiInteractionEvent("zz_tap_enter")
            }
            16 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.RED, false)
                }
                logUiInteractionEvent("zz_tap_red")
            }
            17 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.GREEN, false)
                }
                logUiInteractionEvent("zz_tap_green")
            }
            18 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.YELLOW, false)
                }
                logUiInteractionEvent("zz_tap_yellow")
            }
            19 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.BLUE, false)
                }
                logUiInteractionEvent("zz_tap_blue")
            }
            20 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.PLAY, false)
                }
                logUiInteractionEvent("zz_tap_play")
            }
            21 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.INPUT, false)
                }
                logUiInteractionEvent("zz_tap_input")
            }
            22 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.PAUSE, false)
                }
                logUiInteractionEvent("zz_tap_pause")
            }
            23 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.STOP, false)
                }
                logUiInteractionEvent("zz_tap_stop")
            }
            24 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.HOME, false)
                }
                logUiInteractionEvent("zz_tap_home")
            }
            25 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.FASTFORWARD, false)
                }
                logUiInteractionEvent("zz_tap_forward")
            }
            26 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.REWIND, false)
                }
                logUiInteractionEvent("zz_tap_rewind")
            }
            27 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.REC, false)
                }
                logUiInteractionEvent("zz_tap_record")
            }
            28 -> {
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.MUTE, true)
                }
                logUiInteractionEvent("zz_tap_volume_mute")
            }
            else -> {
                // Any index outside 0 to 28, negatives included, lands here. For example, an index
                // of 29 or -1 sends VOLDOWN with flag true and logs zz_tap_volume_down.
                val listener = remoteFragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendKeyPress(KeyCode.VOLDOWN, true)
                }
                logUiInteractionEvent("zz_tap_volume_down")
            }
        }
    }

    /**
     * Each event carries only its name, because the Bundle is created empty and nothing is put
     * into it.
     */
    private fun logUiInteractionEvent(event: String) {
        val bundle = Bundle()
        // take(40) keeps at most the first 40 characters and returns shorter strings unchanged.
        // zz_tap_volume_down has 18 characters, so it passes through as is, and so does every name
        // used above.
        val substring = event.take(40)
        // The analytics object is looked up through RemoteApplication.instance on each call rather
        // than stored in this listener.
        RemoteApplication.instance.firebaseAnalytics.logEvent(substring, bundle)
    }
}
