/*
 * Turns a tap on one remote-control button into a command for the host activity and an analytics
 * event. Each listener instance is built with a fragment and a fixed buttonIndex. onClick branches
 * on that index to pick what to send: a key press with a STBDirectionCode, a command with a
 * COLOR_C value, or an app launch with a RemoteCommands id. The command goes through the
 * fragment's listener cast to MainActivity. Then the application-wide analytics instance records a
 * tap event with an empty Bundle. No state is kept between taps, so the same listener handles
 * repeated clicks the same way each time.
 */
package app.remote.click

import android.os.Bundle
import android.view.View
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonColor
import keys.KeyCode
import model.COLOR_C
import model.STBDirectionCode
import app.tvremote.webos.RemoteCommands

// Forwards a remote button tap (chosen by buttonIndex) to the host activity and logs it as an analytics event.
class RemoteButtonListener4(val fragment: RemoteFragment, val buttonIndex: Int) : View.OnClickListener {

    /**
     * The clicked view is never read, so the action depends only on buttonIndex, and each button
     * needs its own listener instance with its own index.
     */
    override fun onClick(view: View?) {
        // Each branch runs two steps in order: send to the activity, then log. When
        // fragment.listener is null, the cast to MainActivity? yields null and the safe call does
        // nothing, so no command is sent, yet the event is still logged. A non-null listener that
        // is not a MainActivity makes the cast throw ClassCastException before anything is logged.
        when (buttonIndex) {
            // Only indices 0, 1 and 3 (volume up, channel down, channel up) pass true as the
            // second sendKeyPress argument, and every other sendKeyPress branch passes false.
            0 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.VOLUP, true)
                // The analytics object is read from the application singleton on every tap rather
                // than held in a field.
                val mFirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                // take(40) keeps at most the first 40 characters of the event name. This name is
                // 16 characters, so it passes unchanged. A new Bundle() is empty, so the event
                // carries no parameters.
                mFirebaseAnalytics.logEvent("zz_tap_volume_up".take(40), Bundle())
            }
            1 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.CHDOWN, true)
                val firebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics.logEvent("zz_tap_ch_down".take(40), Bundle())
            }
            // Indices 2, 13 and 24 go through sendCommand with a COLOR_C value instead of
            // sendKeyPress, each with false as the second argument.
            2 -> {
                (fragment.listener as MainActivity?)?.sendCommand(COLOR_C.HELP, false)
                val firebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics.logEvent("zz_tap_help".take(40), Bundle())
            }
            3 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.CHUP, true)
                val firebaseAnalytics3 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics3.logEvent("zz_tap_ch_up".take(40), Bundle())
            }
            4 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.MENU, false)
                val firebaseAnalytics4 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics4.logEvent("zz_tap_menu".take(40), Bundle())
            }
            5 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.SOURCE, false)
                val firebaseAnalytics5 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics5.logEvent("zz_tap_source".take(40), Bundle())
            }
            6 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.THREED, false)
                val firebaseAnalytics6 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics6.logEvent("zz_tap_3d_mode".take(40), Bundle())
            }
            // Indices 7 to 12 send KEY0 to KEY5, and 14 to 17 send KEY6 to KEY9, so the digit keys
            // are not contiguous. Index 13 sits between them and sends COLOR_C.KEY0 instead.
            7 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY0, false)
                val mmirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                mmirebaseAnalytics.logEvent("zz_tap_key0".take(40), Bundle())
            }
            8 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY1, false)
                val mmffirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                mmffirebaseAnalytics.logEvent("zz_tap_key1".take(40), Bundle())
            }
            9 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY2, false)
                val mmmfirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
                mmmfirebaseAnalytics.logEvent("zz_tap_key2".take(40), Bundle())
            }
            10 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY3, false)
                val firebaseAnalytics7 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics7.logEvent("zz_tap_key3".take(40), Bundle())
            }
            11 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY4, false)
                val firebaseAnalytics8 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics8.logEvent("zz_tap_key4".take(40), Bundle())
            }
            12 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY5, false)
                val firebaseAnalytics9 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics9.logEvent("zz_tap_key5".take(40), Bundle())
            }
            // This branch logs zz_tap_key0, the same name as index 7, so the analytics events
            // cannot tell the two apart. Index 24 likewise shares zz_tap_key1 with index 8.
            13 -> {
                (fragment.listener as MainActivity?)?.sendCommand(COLOR_C.KEY0, false)
                val firebaseAnalytics6969 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics6969.logEvent("zz_tap_key0".take(40), Bundle())
            }
            14 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY6, false)
                val firebaseAnalytics00 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics00.logEvent("zz_tap_key6".take(40), Bundle())
            }
            15 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY7, false)
                val firebaseAnalytics11 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics11.logEvent("zz_tap_key7".take(40), Bundle())
            }
            16 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY8, false)
                val firebaseAnalytics12 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics12.logEvent("zz_tap_key8".take(40), Bundle())
            }
            17 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.KEY9, false)
                val firebaseAnalytics13 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics13.logEvent("zz_tap_key9".take(40), Bundle())
            }
            18 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.GUIDE, false)
                val firebaseAnalytics54 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics54.logEvent("zz_tap_guide".take(40), Bundle())
            }
            19 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.CHLIST, false)
                val firebaseAnalytics15 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics15.logEvent("zz_tap_chlist".take(40), Bundle())
            }
            20 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.DASH, false)
                val firebaseAnalytics16 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics16.logEvent("zz_tap_dash".take(40), Bundle())
            }
            // Indices 21 to 23 launch an app by the id held in RemoteCommands instead of sending a
            // key. The id and the logged name are the only differences between them.
            21 -> {
                (fragment.listener as MainActivity?)?.launchAppWithLauncher(RemoteCommands.netflixId)
                val firebaseAnalytics17 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics17.logEvent("zz_tap_netflix".take(40), Bundle())
            }
            22 -> {
                (fragment.listener as MainActivity?)?.launchAppWithLauncher(RemoteCommands.youtubeId)
                val firebaseAnalytics18 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics18.logEvent("zz_tap_youtube".take(40), Bundle())
            }
            23 -> {
                (fragment.listener as MainActivity?)?.launchAppWithLauncher(RemoteCommands.appleTvId)
                val firebaseAnalytics19 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics19.logEvent("zz_tap_appletv".take(40), Bundle())
            }
            24 -> {
                (fragment.listener as MainActivity?)?.sendCommand(COLOR_C.KEY1, false)
                val firebaseAnalytics20 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics20.logEvent("zz_tap_key1".take(40), Bundle())
            }
            // Indices 25 and 27 both send BACK but log different names (zz_tap_back and
            // zz_tap_return), so their counts stay separate.
            25 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.BACK, false)
                val firebaseAnalytics21 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics21.logEvent("zz_tap_back".take(40), Bundle())
            }
            // Indices 26 and 28 both send EXIT and both log zz_tap_exit, so their taps are counted
            // together.
            26 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.EXIT, false)
                val firebaseAnalytics22 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics22.logEvent("zz_tap_exit".take(40), Bundle())
            }
            27 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.BACK, false)
                val firebaseAnalytics23 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics23.logEvent("zz_tap_return".take(40), Bundle())
            }
            28 -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.EXIT, false)
                val firebaseAnalytics24 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics24.logEvent("zz_tap_exit".take(40), Bundle())
            }
            else -> {
                (fragment.listener as MainActivity?)?.sendKeyPress(STBDirectionCode.UP, false)
                // Any index outside 0 to 28 ends up here, including a negative one. It sends UP
                // with false as the second argument and logs zz_tap_up.
                val firebaseAnalytics25 = RemoteApplication.instance.firebaseAnalytics
                firebaseAnalytics25.logEvent("zz_tap_up".take(40), Bundle())
            }
        }
    }
}
