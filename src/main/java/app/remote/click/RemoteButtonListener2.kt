/*
 * Maps a button index, fixed when the listener is built, to one remote command and then records a
 * named tap event. onClick picks a branch by buttonIndex. Each branch first forwards the command
 * through the fragment's listener, if it is non-null, and then passes a tap name and an empty
 * Bundle to logEvent on d_2.C().a. Commands take five forms: sendRemoteKey with a RemoteKey2, and,
 * after a cast to MainActivity, sendCommand with a ButtonColor, handleKeyAction with a KeyAction2,
 * sendRemoteKey with a ButtonKey, or launchAppById with a package name from FireTVManager. Indexes
 * 0 through 28 have their own branches and every other value falls into the else branch; no state
 * is kept between taps.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import app.firetv.pairing.FireTVManager
import keys.ButtonColor
import keys.ButtonKey
import keys.KeyAction2
import keys.KeyAction3
import keys.RemoteKey2
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import com.bumptech.glide.d_2

/**
 * Handles a tap on one of the remote's buttons: sends the matching command
 * and logs an analytics event whose name is cut to at most 40 characters.
 */
class RemoteButtonListener2(
    val fragment: RemoteFragment,
    val buttonIndex: Int,
) : View.OnClickListener {
    /**
     * Runs on each click of the view this listener is attached to. The send always comes before
     * the log, so a ClassCastException from a MainActivity cast ends the tap before its event is
     * logged, while a null listener only skips the send and the event is still logged.
     */
    override fun onClick(v: View?) {
        // Local alias of the constructor property; every branch below reads listener through it,
        // and listener is read again on each click.
        val fragment = fragment

        // buttonIndex is matched against the constants 0 to 28 with no range check, so a negative
        // index or one above 28 is not rejected and goes to the else branch.
        when (buttonIndex) {
            0 -> {
                // This branch and branches 1 and 3 call the listener (RemoteHost) without a
                // cast, so they work with any listener type. The other branches cast to
                // MainActivity and throw ClassCastException when the listener is anything else.
                fragment.listener?.let { it.sendRemoteKey(RemoteKey2.EXIT) }
                // A new empty Bundle is made per tap and nothing is put into it before the
                // logEvent call, so the event carries no parameters.
                val bundle = Bundle()
                // The 40-character cap is computed from the literal itself: "zz_tap_exit" has 11
                // characters, minOf(40, 11) gives 11, and substring(0, 11) returns the whole
                // string. A literal of 45 characters would keep only its first 40.
                val name = ("zz_tap_exit").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_exit".length),
                )
                // Runs whether or not listener was null; d_2.C() is called again on each tap
                // rather than held in a field.
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            1 -> {
                fragment.listener?.let { it.sendRemoteKey(RemoteKey2.UP) }
                val bundle = Bundle()
                val name = ("zz_tap_up").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_up".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            2 -> {
                // sendCommand takes a ButtonColor and a Boolean; fast-forward here and rewind at
                // index 5 pass false, while the ButtonColor.MUTE branch at index 19 passes true.
                fragment.listener?.let { (it as MainActivity).sendCommand(ButtonColor.FASTFORWARD, false) }
                val bundle = Bundle()
                val name = ("zz_tap_forward").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_forward".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            3 -> {
                fragment.listener?.let { it.sendRemoteKey(RemoteKey2.DOWN) }
                val bundle = Bundle()
                val name = ("zz_tap_down").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_down".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            4 -> {
                // handleKeyAction always gets KeyAction3.KEY_DOWN_UP in this listener, plus a
                // Boolean that is false for settings, play/pause, select, back and menu, and true
                // for mute, volume up, volume down, keyboard, voice and sleep.
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.SETTINGS, KeyAction3.KEY_DOWN_UP, false) }
                val bundle = Bundle()
                val name = ("zz_tap_settings").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_settings".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            5 -> {
                fragment.listener?.let { (it as MainActivity).sendCommand(ButtonColor.REWIND, false) }
                val bundle = Bundle()
                val name = ("zz_tap_rewind").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_rewind".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            6 -> {
                fragment.listener?.let {
                    (it as MainActivity).handleKeyAction(
                        KeyAction2.MEDIA_PLAY_PAUSE, KeyAction3.KEY_DOWN_UP, false
                    )
                }
                val bundle = Bundle()
                val name = ("zz_tap_play_pause").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_play_pause".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            7 -> {
                // Index 7 mutes through handleKeyAction with KeyAction2.MUTE, while index 19 goes
                // through sendCommand with ButtonColor.MUTE; they are separate buttons and
                // separate calls, so changing one does not change the other.
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.MUTE, KeyAction3.KEY_DOWN_UP, true) }
                val bundle = Bundle()
                val name = ("zz_tap_mute").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_mute".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            8 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.VOLUME_UP, KeyAction3.KEY_DOWN_UP, true) }
                val bundle = Bundle()
                val name = ("zz_tap_volume_up").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_volume_up".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            9 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.VOLUME_DOWN, KeyAction3.KEY_DOWN_UP, true) }
                val bundle = Bundle()
                // At 18 characters, "zz_tap_volume_down" ties for the longest name in this
                // listener, still under the 40-character cap, so no branch here has its name
                // shortened.
                val name = ("zz_tap_volume_down").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_volume_down".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            10 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.KEYBOARD, KeyAction3.KEY_DOWN_UP, true) }
                val bundle = Bundle()
                val name = ("zz_tap_keyboard").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_keyboard".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            11 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.VOICE, KeyAction3.KEY_DOWN_UP, true) }
                val bundle = Bundle()
                val name = ("zz_tap_voice").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_voice".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            12 -> {
                // launchAppById takes a package name from FireTVManager instead of a key code;
                // indexes 12, 13 and 16 use this path and, like the other cast branches, need the
                // listener to be a MainActivity.
                fragment.listener?.let { (it as MainActivity).launchAppById(FireTVManager.netflixPackage) }
                val bundle = Bundle()
                val name = ("zz_tap_netflix").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_netflix".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            13 -> {
                fragment.listener?.let { (it as MainActivity).launchAppById(FireTVManager.youtubePackage) }
                val bundle = Bundle()
                val name = ("zz_tap_youtube").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_youtube".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            14 -> {
                fragment.listener?.let { (it as MainActivity).sendCommand(ButtonColor.REC, false) }
                val bundle = Bundle()
                val name = ("zz_tap_record").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_record".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            15 -> {
                // Sleep goes through handleKeyAction with the Boolean set to true, the same
                // pattern as the volume, keyboard and voice branches.
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.SLEEP, KeyAction3.KEY_DOWN_UP, true) }
                val bundle = Bundle()
                val name = ("zz_tap_settings").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_settings".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            16 -> {
                fragment.listener?.let { (it as MainActivity).launchAppById(FireTVManager.firebatPackage) }
                val bundle = Bundle()
                val name = ("zz_tap_prime_video").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_prime_video".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            17 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.SELECT, KeyAction3.KEY_DOWN_UP, false) }
                val bundle = Bundle()
                val name = ("zz_tap_select").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_select".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            18 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.BACK, KeyAction3.KEY_DOWN_UP, false) }
                val bundle = Bundle()
                val name = ("zz_tap_back").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_back".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            19 -> {
                fragment.listener?.let { (it as MainActivity).sendCommand(ButtonColor.MUTE, true) }
                val bundle = Bundle()
                val name = ("zz_tap_volume_mute").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_volume_mute".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            20 -> {
                fragment.listener?.let { (it as MainActivity).handleKeyAction(KeyAction2.MENU, KeyAction3.KEY_DOWN_UP, false) }
                val bundle = Bundle()
                val name = ("zz_tap_menu").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_menu".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            21 -> {
                // POWER is the only ButtonKey sent with true; the direction, enter, colour and
                // play keys all pass false.
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.POWER, true) }
                val bundle = Bundle()
                val name = ("zz_tap_power_off").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_power_off".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            22 -> {
                // Indexes 21 through 28 and the else branch use MainActivity's two-argument
                // sendRemoteKey with a ButtonKey, which is a different call from the one-argument
                // RemoteKey2 form used by indexes 0, 1 and 3.
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.LEFT, false) }
                val bundle = Bundle()
                val name = ("zz_tap_left").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_left".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            23 -> {
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.RIGHT, false) }
                val bundle = Bundle()
                val name = ("zz_tap_right").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_right".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            24 -> {
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.ENTER, false) }
                val bundle = Bundle()
                val name = ("zz_tap_enter").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_enter".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            25 -> {
                // Indexes 25 to 28 send the four colour keys in the order red, green, yellow,
                // blue.
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.RED, false) }
                val bundle = Bundle()
                val name = ("zz_tap_red").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_red".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            26 -> {
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.GREEN, false) }
                val bundle = Bundle()
                val name = ("zz_tap_green").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_green".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            27 -> {
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.YELLOW, false) }
                val bundle = Bundle()
                val name = ("zz_tap_yellow").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_yellow".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            28 -> {
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.BLUE, false) }
                val bundle = Bundle()
                val name = ("zz_tap_blue").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_blue".length),
                )
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }

            else -> {
                // Any index not matched above, for example 29 or -1, sends ButtonKey.PLAY and logs
                // "zz_tap_play". A new button with an index past 28 therefore needs its own branch
                // before this one, or it will behave as play.
                fragment.listener?.let { (it as MainActivity).sendRemoteKey(ButtonKey.PLAY, false) }
                val bundle = Bundle()
                val name = ("zz_tap_play").substring(
                    startIndex = 0,
                    endIndex = minOf(40, "zz_tap_play".length),
                )
                // This is the same log call as in the other 29 branches, so a change to how events
                // are logged has to be made in all 30 copies.
                d_2.C().a.logEvent(
                    name,
                    bundle,
                )
            }
        }
    }
}
