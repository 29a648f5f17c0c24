/*
 * Turns taps on remote-control buttons into a key send plus an analytics event. Each listener
 * instance is bound to one fragment and one fixed button index. On a tap, onClick picks a branch
 * by that index and asks the fragment's listener, viewed as a MainActivity, to send either a
 * ButtonKey through sendRemoteKey or a ButtonColor through sendCommand. It then logs a
 * parameterless event through the shared AnalyticsHolder instance. The send and the log do not
 * depend on each other: when the fragment's listener is null, the send is skipped but the event is
 * still logged.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonColor
import keys.ButtonKey
import com.bumptech.glide.AnalyticsHolder
import util.StringUtils

/**
 * keyIndex is fixed at construction, so each button needs its own listener instance.
 * remoteFragment.listener is read at tap time, so whichever listener the fragment holds at that
 * moment receives the key, not the one it held when this object was built.
 */
class RemoteKeyClickListener(val remoteFragment: RemoteFragment, val keyIndex: Int) : View.OnClickListener {

    /**
     * Every branch has the same two steps, send then log. The cast to MainActivity? lets null
     * through, and the ?. call then skips the send. A non-null listener of any other type throws
     * ClassCastException, so that tap logs nothing.
     */
    override fun onClick(view: View) {
        // Indices are matched by value, not in order, and each integer from 0 to 28 has its own
        // branch. The boolean passed with the key is true for the volume, mute and channel buttons
        // (indices 0 and 7 to 12, plus 22) and false for all others.
        when (keyIndex) {
            // Transport keys are spread over low indices: 1 pause, 2 stop, 4 forward, 5 rewind and
            // 6 record.
            2 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.STOP, false)
                // A new empty Bundle is built on every tap, so each event is logged with no
                // parameters.
                val bundle = Bundle()
                // In every call, the second argument to StringUtils.substring equals the character
                // count of the event literal, 11 here for zz_tap_stop. The first and third
                // arguments are the same throughout, 40 and 0. Renaming an event therefore means
                // changing the literal and its count together.
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_stop", "substring(...)"), bundle)
            }
            3 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.HOME, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_home", "substring(...)"), bundle)
            }
            13 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.MENU, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_menu", "substring(...)"), bundle)
            }
            14 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.SOURCE, false)
                val bundle = Bundle()
                // The count here is 13 because zz_tap_source is two characters longer than
                // zz_tap_stop.
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 13, 0, "zz_tap_source", "substring(...)"), bundle)
            }
            1 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.PAUSE, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_pause", "substring(...)"), bundle)
            }
            27 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.INFO, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_info", "substring(...)"), bundle)
            }
            15 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.TOOLS, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_tools", "substring(...)"), bundle)
            }
            28 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.TTX_MIX, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_ttx_mix", "substring(...)"), bundle)
            }
            // Digit keys start at index 16, so KEY0 through KEY5 map to indices 16 to 21, each
            // keeping an offset of 16 from its digit.
            16 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY0, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key0", "substring(...)"), bundle)
            }
            17 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY1, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key1", "substring(...)"), bundle)
            }
            18 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY2, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key2", "substring(...)"), bundle)

            }
            19 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY3, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key3", "substring(...)"), bundle)
            }
            20 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY4, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key4", "substring(...)"), bundle)
            }
            21 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY5, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key5", "substring(...)"), bundle)
            }
            // Index 22 belongs to a ButtonColor branch further down, so KEY6 to KEY9 sit on 23 to
            // 26 and their offset from the digit becomes 17.
            23 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY6, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key6", "substring(...)"), bundle)
            }
            24 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY7, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key7", "substring(...)"), bundle)
            }
            25 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY8, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key8", "substring(...)"), bundle)
            }
            26 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.KEY9, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 11, 0, "zz_tap_key9", "substring(...)"), bundle)
            }
            // Mute shares the true flag with the volume and channel keys, unlike the other
            // non-volume keys.
            7 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.MUTE, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 18, 0, "zz_tap_volume_mute", "substring(...)"), bundle)
            }
            8 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.VOLDOWN, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 18, 0, "zz_tap_volume_down", "substring(...)"), bundle)
            }
            9 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.VOLUP, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 16, 0, "zz_tap_volume_up", "substring(...)"), bundle)
            }
            12 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.CHUP, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_ch_up", "substring(...)"), bundle)
            }
            10 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.CHDOWN, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_ch_down", "substring(...)"), bundle)
            }
            // Index 22 sends ButtonColor.CHDOWN through sendCommand rather than a ButtonKey. It
            // still logs the same zz_tap_ch_down event as index 10, so that event name counts taps
            // on both buttons together.
            22 -> {
                (remoteFragment.listener as MainActivity?)?.sendCommand(ButtonColor.CHDOWN, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_ch_down", "substring(...)"), bundle)
            }
            // Index 11 sends ButtonColor.VOLUP and logs the same zz_tap_volume_up event as index
            // 9, so their taps are counted under one name.
            11 -> {
                (remoteFragment.listener as MainActivity?)?.sendCommand(ButtonColor.VOLUP, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 16, 0, "zz_tap_volume_up", "substring(...)"), bundle)
            }
            // Index 0 sends ButtonColor.VOLDOWN and logs the same zz_tap_volume_down event as
            // index 8, so their taps are counted under one name.
            0 -> {
                (remoteFragment.listener as MainActivity?)?.sendCommand(ButtonColor.VOLDOWN, true)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 18, 0, "zz_tap_volume_down", "substring(...)"), bundle)
            }
            6 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.REC, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 13, 0, "zz_tap_record", "substring(...)"), bundle)
            }
            5 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.REWIND, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 13, 0, "zz_tap_rewind", "substring(...)"), bundle)
            }
            4 -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.FF, false)
                val bundle = Bundle()
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 14, 0, "zz_tap_forward", "substring(...)"), bundle)
            }
            // Any other index sends the previous-channel key
            else -> {
                (remoteFragment.listener as MainActivity?)?.sendRemoteKey(ButtonKey.PRECH, false)
                // Only an index below 0 or above 28, such as -1 or 29, reaches this branch,
                // because each value from 0 to 28 is matched above. Any such value sends PRECH, so
                // a bad index still produces a key send instead of doing nothing.
                val bundle = Bundle()
                // The count 12 matches the length of zz_tap_prech, following the same pairing as
                // every other branch.
                AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(StringUtils.substring(40, 12, 0, "zz_tap_prech", "substring(...)"), bundle)
            }
        }
    }
}
