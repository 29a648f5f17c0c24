/*
 * Turns a tap on a remote-control button into one command for the TV and one analytics event. Each
 * RemoteButtonClickListener is built with a fixed integer action, and onClick picks a branch on it
 * that calls one method on the fragment's listener: sendMediaKey, sendCommand, sendKeyPress or
 * launchChannel. After sending, each branch logs a tap event through Firebase Analytics via
 * eventLog. Only the input button reads and writes state, the mode counter in the fragment's
 * viewModel, which every listener built on that fragment shares.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import app.remote.RemoteController
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonColor
import keys.KeyCode
import app.model.RemoteKey
import kotlin.math.min
import com.bumptech.glide.AnalyticsHolder

/**
 * action is fixed at construction, so one instance serves one button; a single fragment can back
 * many instances with different codes.
 */
class RemoteButtonClickListener(val fragment: RemoteFragment, val action: Int) :
    View.OnClickListener {

    /**
     * Every branch uses a safe call on fragment.listener: when it is null nothing is sent, but the
     * event is still logged because eventLog sits outside the let.
     */
    override fun onClick(v: View) {
        when (action) {
            // Codes 19 to 23 send the directional and select keys as plain media keys with default
            // flags.
            19 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.UP) }
                eventLog("zz_tap_up", Bundle())
            }

            20 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.DOWN) }
                eventLog("zz_tap_down", Bundle())
            }

            21 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.LEFT) }
                eventLog("zz_tap_left", Bundle())
            }

            22 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.RIGHT) }
                eventLog("zz_tap_right", Bundle())
            }

            23 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.SELECT) }
                eventLog("zz_tap_select", Bundle())
            }

            24 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.INTANT_REPLAY) }
                eventLog("zz_tap_instant_replay", Bundle())
            }

            25 -> {
                // Codes 25 to 28, 4 and 15 go through sendCommand with a ButtonColor and false as
                // the second argument, rather than through sendMediaKey.
                fragment.listener?.let { it.sendCommand(ButtonColor.KEY4, false) }
                eventLog("zz_tap_key4", Bundle())
            }

            26 -> {
                fragment.listener?.let { it.sendCommand(ButtonColor.KEY5, false) }
                eventLog("zz_tap_key5", Bundle())
            }

            27 -> {
                fragment.listener?.let { it.sendCommand(ButtonColor.KEY6, false) }
                eventLog("zz_tap_key6", Bundle())
            }

            28 -> {
                fragment.listener?.let { it.sendCommand(ButtonColor.RIGHT, false) }
                eventLog("zz_tap_right", Bundle())
            }

            0 -> {
                // Code 0 is the only branch that uses sendKeyPress with a KeyCode.
                fragment.listener?.let { it.sendKeyPress(KeyCode.DOWN, false) }
                eventLog("zz_tap_down", Bundle())
            }

            1 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.BACK) }
                eventLog("zz_tap_back", Bundle())
            }

            2 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.INFO) }
                eventLog("zz_tap_info", Bundle())
            }

            3 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.REV) }
                eventLog("zz_tap_rev", Bundle())
            }

            4 -> {
                fragment.listener?.let { it.sendCommand(ButtonColor.KEY2, false) }
                eventLog("zz_tap_key2", Bundle())
            }

            5 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.PLAY) }
                eventLog("zz_tap_play_pause", Bundle())
            }

            6 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.FWD) }
                eventLog("zz_tap_forward", Bundle())
            }

            // Codes 7 to 11, 17 and 18 pass isCanUseEnterForSelectKey = true; the other media-key
            // branches leave it at its default.
            7 -> {
                fragment.listener?.let {
                    it.sendMediaKey(RemoteKey.VOLUME_MUTE, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_volume_mute", Bundle())
            }

            8 -> {
                fragment.listener?.let {
                    it.sendMediaKey(RemoteKey.VOLUME_DOWN, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_volume_down", Bundle())
            }

            9 -> {
                fragment.listener?.let {
                    it.sendMediaKey(RemoteKey.VOLUME_UP, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_volume_up", Bundle())
            }

            10 -> {
                fragment.listener?.let {
                    it.sendMediaKey(RemoteKey.KEYBOARD, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_keyboard", Bundle())
            }

            11 -> {
                fragment.listener?.let {
                    it.sendMediaKey(RemoteKey.VOICE, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_voice", Bundle())
            }

            // Codes 12, 14 and 16 start a channel by passing a fixed string id to launchChannel
            // instead of sending a key.
            12 -> {
                fragment.listener?.let {
                    RemoteController.client
                    it.launchChannel("12")
                }
                eventLog("zz_tap_netflix", Bundle())
            }

            13 -> {
                fragment.listener?.let { it.sendMediaKey(RemoteKey.HOME) }
                eventLog("zz_tap_home", Bundle())
            }

            14 -> {
                fragment.listener?.let {
                    RemoteController.client
                    it.launchChannel("837")
                }
                eventLog("zz_tap_youtube", Bundle())
            }

            15 -> {
                fragment.listener?.let { it.sendCommand(ButtonColor.KEY3, false) }
                eventLog("zz_tap_key3", Bundle())
            }

            16 -> {
                fragment.listener?.let {
                    RemoteController.client
                    it.launchChannel("551012")
                }
                eventLog("zz_tap_appletv", Bundle())
            }

            17 -> {
                fragment.listener?.let {
                    it.sendMediaKey(RemoteKey.POWER_OFF, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_power_off", Bundle())
            }

            // Cycles to the next input source and sends it. mode is incremented before it is read,
            // so each tap sends the source after the one sent last time. With three sources and
            // mode at 2, mode becomes 3, wraps to 0, and inputSources[0] is sent. inputSources
            // must hold at least one entry, since index 0 is read after the wrap.
            18 -> {
                fragment.listener?.let {
                    val viewModel = fragment.viewModel
                    viewModel.mode++
                    if (viewModel.mode >= viewModel.inputSources.size) {
                        viewModel.mode = 0
                    }
                    val key = viewModel.inputSources[viewModel.mode]
                    // This is the only branch that sets isRepeatKey = true.
                    it.sendMediaKey(key, isRepeatKey = true, isCanUseEnterForSelectKey = true)
                }
                eventLog("zz_tap_input", Bundle())
            }

            else -> {
                // Any action outside 0 to 28 falls here and sends KEY7.
                fragment.listener?.let { it.sendCommand(ButtonColor.KEY7, false) }
                eventLog("zz_tap_key7", Bundle())
            }
        }
    }

    /**
     * Passes the bundle through unchanged; every caller here hands in a new empty Bundle, so these
     * events carry no parameters. A 45-character name would be logged as its first 40 characters,
     * while a name such as "zz_tap_volume_mute" (18 characters) is kept whole.
     */
    private fun eventLog(eventName: String, bundle: Bundle) {
        // Event names are capped at 40 characters
        val name = eventName.substring(0, min(40, eventName.length))
        AnalyticsHolder.getInstance().firebaseAnalytics.logEvent(name, bundle)
    }
}
