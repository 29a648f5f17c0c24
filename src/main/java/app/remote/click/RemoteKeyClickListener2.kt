/*
 * Maps a fixed button index to one remote action and, on each tap, sends that action to whatever
 * host the fragment holds at that moment, then logs a named analytics event. Each instance is
 * bound to one index when it is built, but onClick reads fragment.listener again on every tap, so
 * a host attached or detached later is picked up. Sends take one of three routes: MainActivity
 * methods after a cast, RemoteKeySender.sendKey with the uncast host, or the host's own
 * sendRemoteKeyCode. The analytics event is logged even when no host is present, so taps are
 * counted whether or not anything was sent.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import com.google.anymote.RemoteProto.RemoteKeyCode
import app.pairing.SonyRemoteState
import host.RemoteHost
import keys.ButtonColor
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import com.bumptech.glide.AnalyticsHolder
import util.StringUtils
import control.RemoteKeySender

/**
 * keyIndex picks the when branch in onClick. Values 0 to 28 each have their own branch; every
 * other value, including negative ones, falls to the rewind branch. Of fragment, only its listener
 * property is read, once per tap.
 */
class RemoteKeyClickListener2 (
    val fragment: RemoteFragment,
    val keyIndex: Int
) : View.OnClickListener {

    // Sends the key bound to this button to the TV host, then logs the tap event.
    override fun onClick(v: View) {
        // Declared without a value; Kotlin accepts this because each branch below assigns it
        // exactly once. Copying fragment.listener into this local val lets the compiler smart-cast
        // it to non-null after the check, which the uncast calls from index 16 on depend on. It
        // also keeps the checked value and the used value the same.
        val listener: RemoteHost?
        when (keyIndex) {
            // The branches that cast to MainActivity need the host to be that activity, or the
            // cast throws ClassCastException. The branches that go through the RemoteHost members only
            // need a RemoteHost.
            0 -> {
                // A null host skips the send but not the event logged below, and the cast is only
                // reached once the host is known to be non-null.
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.KEY8, false)
                }
                // Each branch logs an empty Bundle, so the event name is the only data recorded
                // per tap. In every branch the second argument to StringUtils.substring equals the
                // length of its literal, for example 11 for zz_tap_key8 and 14 for zz_tap_options,
                // and the first and third arguments are always 40 and 0.
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key8", "substring(...)"), _bundle)
            }
            1 -> {
                listener = fragment.listener
                // Indexes 1 to 4 differ from 0 only in the ButtonColor sent and the event name;
                // all of them pass false as the second argument to sendCommand.
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.KEY9, false)
                }
                val _bundle = Bundle()
                // The log comes after the send, so if the cast or the send throws, this line is
                // never reached and that tap records no event.
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key9", "substring(...)"), _bundle)
            }
            2 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.OPTIONS, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_options", "substring(...)"), _bundle)
            }
            3 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.DOT, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(
                    StringUtils.substring(40, 10, 0, "zz_tap_dot", "substring(...)"),
                    _bundle
                )
            }
            4 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.CC, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 9, 0, "zz_tap_cc", "substring(...)"), _bundle)
            }
            // Indexes 5 to 7 send an app URI read from SonyRemoteState instead of a key command,
            // and each still goes through the MainActivity cast.
            5 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendAppUri(SonyRemoteState.netflixUri)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_netflix", "substring(...)"), _bundle)
            }
            6 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendAppUri(SonyRemoteState.youtubeUri)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_youtube", "substring(...)"), _bundle)
            }
            7 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendAppUri(SonyRemoteState.primeVideoUri)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 17, 0, "zz_tap_primevideo", "substring(...)"), _bundle)
            }
            // Index 8 sends ENTER as a ButtonColor through the activity, while index 18 sends
            // KEYCODE_ENTER through RemoteKeySender. Both log zz_tap_enter, so the event does not
            // tell the two routes apart.
            8 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.ENTER, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_enter", "substring(...)"), _bundle)
            }
            9 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.BACK, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_back", "substring(...)"), _bundle)
            }
            10 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.EXIT, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_exit", "substring(...)"), _bundle)
            }
            // Indexes 11 and 12 repeat the sends and event names of 9 and 10 exactly, so taps on
            // either slot count toward the same back and exit events.
            11 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.BACK, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_back", "substring(...)"), _bundle)
            }
            12 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.EXIT, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(
                    StringUtils.substring(40, 11, 0, "zz_tap_exit", "substring(...)"),
                    _bundle
                )
            }
            13 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.UP, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 9, 0, "zz_tap_up", "substring(...)"), _bundle)
            }
            14 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.DOWN, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_down", "substring(...)"), _bundle)
            }
            // Power is the only activity call that passes true as its second argument, and it
            // sends a RemoteKeyCode rather than a ButtonColor. Its event name is zz_tap_power_off,
            // not zz_tap_power.
            15 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendRemoteKeyCode(RemoteKeyCode.KEYCODE_POWER, true)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 16, 0, "zz_tap_power_off", "substring(...)"), _bundle)
            }
            // From here on most keys go through the RemoteHost members of the uncast host, so they work
            // with any RemoteHost.
            16 -> {
                listener = fragment.listener
                if (listener != null) {
                    // The host is passed without a cast, so this branch needs only a RemoteHost.
                    // The null check above has already smart-cast listener to non-null for this
                    // call.
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_DPAD_LEFT)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_left", "substring(...)"), _bundle)
            }
            17 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_DPAD_RIGHT)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_right", "substring(...)"), _bundle)
            }
            18 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_ENTER)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_enter", "substring(...)"), _bundle)
            }
            // This shares the event name with index 20, which sends KEYCODE_PROG_RED through
            // the RemoteHost member instead of ButtonColor.RED through the activity.
            19 -> {
                listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).sendCommand(ButtonColor.RED, false)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 10, 0, "zz_tap_red", "substring(...)"), _bundle)
            }
            20 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_PROG_RED)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 10, 0, "zz_tap_red", "substring(...)"), _bundle)
            }
            // Indexes 20 to 23 send the four program colour key codes in the order red, green,
            // yellow, blue, each with its own event name.
            21 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_PROG_GREEN)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_green", "substring(...)"), _bundle)
            }
            22 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_PROG_YELLOW)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 13, 0, "zz_tap_yellow", "substring(...)"), _bundle)
            }
            23 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_PROG_BLUE)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_blue", "substring(...)"), _bundle)
            }
            // Indexes 24 to 26 send play, pause and stop as three separate key codes, each logging
            // its own event.
            24 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_MEDIA_PLAY)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_play", "substring(...)"), _bundle)
            }
            25 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_MEDIA_PAUSE)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_pause", "substring(...)"), _bundle)
            }
            26 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_MEDIA_STOP)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_stop", "substring(...)"), _bundle)
            }
            27 -> {
                listener = fragment.listener
                if (listener != null) {
                    // Home is the only branch that calls the host's own sendRemoteKeyCode, with a
                    // single argument, instead of RemoteKeySender or the activity cast. The smart
                    // cast from the null check is what lets this member call compile.
                    listener.sendRemoteKeyCode(RemoteKeyCode.KEYCODE_HOME)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(
                    StringUtils.substring(40, 11, 0, "zz_tap_home", "substring(...)"),
                    _bundle
                )
            }
            // Fast forward at 28 is the last numbered index; rewind has no number of its own and
            // is reached only through else.
            28 -> {
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_MEDIA_FAST_FORWARD)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_forward", "substring(...)"), _bundle)
            }
            else -> {
                // Any keyIndex not matched above ends up here. For example, 29 and -1 both send
                // KEYCODE_MEDIA_REWIND and log zz_tap_rewind, so an index outside the mapped range
                // still triggers a send instead of doing nothing.
                listener = fragment.listener
                if (listener != null) {
                    RemoteKeySender.sendKey(listener, RemoteKeyCode.KEYCODE_MEDIA_REWIND)
                }
                val _bundle = Bundle()
                AnalyticsHolder.getInstance()
                    .firebaseAnalytics.logEvent(StringUtils.substring(40, 13, 0, "zz_tap_rewind", "substring(...)"), _bundle)
            }
        }
    }
}
