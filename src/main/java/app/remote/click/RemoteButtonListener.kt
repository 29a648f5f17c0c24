package app.remote.click

import android.os.Bundle
import android.view.View
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonColor
import keys.RemoteKey
import com.bumptech.glide.d_2
import util.StringUtils
import control.RemoteKeySender
import app.tvremote.actions.VizioPairingManager

// Click handler for the remote screen buttons; the action selects which button was tapped.
class RemoteButtonListener(
    fragment: RemoteFragment,
    action: Int
) : View.OnClickListener {

    /**
     * Both values are fixed at construction, so one instance always performs the same button's
     * action.
     */
    val fragment = fragment
    val action = action

    /**
     * The tapped view is not consulted; only action picks the branch. The same instance attached
     * to several views sends the same command from each of them.
     */
    override fun onClick(view: View) {
        // Action codes come from whoever builds this listener, and they do not follow keypad
        // order. Digits 0 to 4 are codes 9, 10, 12, 13 and 14, and digits 5 to 9 are codes 16 to
        // 20. Codes 11 (stop) and 15 (info) sit between them. Renumbering a branch changes which
        // button runs it.
        when (action) {
            0 -> { // Power button.
                // The listener is read from the fragment on every click rather than stored here. A
                // listener set or cleared after construction is therefore the one used. When it is
                // null, the tap sends nothing but is still logged.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                // When the listener is present, this branch requires it to be a MainActivity,
                // because the cast below fails for any other type. The RemoteHost branches
                // hand the listener over without a cast. POWER passes true to sendCommand, while
                // STOP (11) and HOME (22) pass false.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendCommand(ButtonColor.POWER, true) // Send the POWER command to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 16, 0, "zz_tap_power_off", "substring(...)")
                // The event name is built on the line above. Its second argument always equals the
                // literal's length: 16 for "zz_tap_power_off", 18 for "zz_tap_volume_mute", 11 for
                // "zz_tap_home". Every branch keeps that match, so a renamed event needs its count
                // changed to the new length.
                val bundle = Bundle()
                // The event is logged even when the listener was null, so a tap is counted in
                // analytics even if nothing reached the TV. The bundle is empty, so the event
                // carries no parameters.
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            // Mute, volume and channel keys (actions 1, 2, 4, 5 and 6) go through
            // MainActivity.sendRemoteKey with true and need the same cast as power. Home, menu,
            // source, info, digits, previous channel, settings, back and exit go through
            // the RemoteHost (uncast) sendRemoteKey instead.
            1 -> { // Mute button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendRemoteKey(RemoteKey.MUTE, true) // Send the MUTE key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 18, 0, "zz_tap_volume_mute", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            2 -> { // Volume down button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendRemoteKey(RemoteKey.VOLDOWN, true) // Send the VOLUME DOWN key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 18, 0, "zz_tap_volume_down", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            3 -> { // Home button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.HOME) // Send the HOME key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_home", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            4 -> { // Volume up button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendRemoteKey(RemoteKey.VOLUP, true) // Send the VOLUME UP key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 16, 0, "zz_tap_volume_up", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            5 -> { // Channel down button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendRemoteKey(RemoteKey.CHDOWN, true) // Send the CHDOWN key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 14, 0, "zz_tap_ch_down", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            6 -> { // Channel up button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendRemoteKey(RemoteKey.CHUP, true) // Send the CHUP key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 12, 0, "zz_tap_ch_up", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            7 -> { // Menu button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    // The key sent here is RemoteKey.CC, while the event logged is zz_tap_menu.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.CC) // Send the CC key event to the TV (the binding captions this key CC).
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_menu", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            8 -> { // Source button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.INPUT) // Send the SOURCE key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 13, 0, "zz_tap_source", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            9 -> { // Number 0 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY0) // Send the KEY0 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key0", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            10 -> { // Number 1 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY1) // Send the KEY1 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key1", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            // Stop goes through sendCommand with ButtonColor.STOP rather than a RemoteKey, and
            // requires a MainActivity listener.
            11 -> { // Stop button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendCommand(ButtonColor.STOP, false) // Send the STOP command to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_stop", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            12 -> { // Number 2 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY2) // Send the KEY2 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key2", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            13 -> { // Number 3 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY3) // Send the KEY3 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key3", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            14 -> { // Number 4 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY4) // Send the KEY4 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key4", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            15 -> { // Info button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.INFO) // Send the INFO key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_info", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            16 -> { // Number 5 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY5) // Send the KEY5 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key5", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            17 -> { // Number 6 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY6) // Send the KEY6 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key6", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            18 -> { // Number 7 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY7) // Send the KEY7 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key7", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            19 -> { // Number 8 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY8) // Send the KEY8 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key8", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            20 -> { // Number 9 button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.KEY9) // Send the KEY9 key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_key9", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            // Previous channel logs zz_tap_prech, 12 characters, matching the count passed when
            // the name is built.
            21 -> { // Previous channel button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.PRECH) // Send the PRECH key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 12, 0, "zz_tap_prech", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            22 -> { // Home command button.
                // This branch and action 3 both log zz_tap_home, so analytics cannot separate
                // them. Action 3 sends RemoteKey.HOME through the uncast RemoteHost, while this one
                // sends ButtonColor.HOME through MainActivity.sendCommand with false.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    (remoteHost as MainActivity).sendCommand(ButtonColor.HOME, false) // Send the HOME command to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_home", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            // Netflix, YouTube and Apple TV (actions 23 to 25) launch an app object taken from
            // VizioPairingManager instead of sending a key code. They need the listener to be a
            // MainActivity. Each of their event names is 14 characters long, matching the count
            // passed when the name is built.
            23 -> { // Netflix button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    val app = VizioPairingManager.netflixApp // Get the Netflix VizioApp object.
                    (remoteHost as MainActivity).launchVizioApp(app) // Launch the Netflix app on the Vizio TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 14, 0, "zz_tap_netflix", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            24 -> { // YouTube button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    val app = VizioPairingManager.youtubeApp // Get the YouTube VizioApp object.
                    (remoteHost as MainActivity).launchVizioApp(app) // Launch the YouTube app on the Vizio TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 14, 0, "zz_tap_youtube", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            25 -> { // Apple TV button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    val app = VizioPairingManager.appleTvApp // Get the Apple TV VizioApp object.
                    (remoteHost as MainActivity).launchVizioApp(app) // Launch the Apple TV app on the Vizio TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 14, 0, "zz_tap_appletv", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            26 -> { // Settings button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.SETTINGS) // Send the SETTINGS key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 15, 0, "zz_tap_settings", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            // Back logs zz_tap_return, the same name the fallback branch uses.
            27 -> { // Back button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.BACK) // Send the BACK key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 13, 0, "zz_tap_return", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            28 -> { // Exit button.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.EXIT) // Send the EXIT key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 11, 0, "zz_tap_exit", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            else -> { // Any other action acts as the back button.
                // Any code outside 0 to 28, negatives included, sends BACK and logs zz_tap_return,
                // exactly as action 27 does. Such taps cannot be told apart from a back press,
                // either on the TV or in analytics.
                val remoteHost = fragment.listener // Get the remote host listener from the fragment.
                if (remoteHost != null) { // Check if the listener is not null.
                    RemoteKeySender.sendKey(remoteHost, RemoteKey.BACK) // Send the BACK key event to the TV.
                }
                // Log Firebase event
                val event = StringUtils.safeSubstring(40, 13, 0, "zz_tap_return", "substring(...)")
                val bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
        }
    }
}
