/*
 * Turns a tap on one remote-control button into a command for the TV and an analytics event. The
 * listener is built with the hosting RemoteFragment and an integer actionId. On each click it
 * picks the branch for that actionId and reads the fragment's current listener. When that listener
 * is non-null, it forwards a key code, a color command or a deep link, either through
 * RemoteKeySender or through a cast to MainActivity. Every branch then logs an event with an empty
 * Bundle to Firebase Analytics through the RemoteApplication singleton, even when nothing was
 * sent. The send step always runs before the log, so an exception while sending skips the log.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.view.View
import com.google.anymote.RemoteProto
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.ButtonColor
import control.RemoteKeySender

/**
 * actionId is fixed at construction and decides, on every click, which command goes out and which
 * event name is logged. Values 0 through 28 have their own branches, and any other value falls to
 * the else branch. Only the listener property of fragment is read, and it is read at click time
 * rather than here, so a listener attached or cleared later is seen by the next click.
 */
class RemoteClickListener(
    val fragment: RemoteFragment,
    val actionId: Int
) : View.OnClickListener {

    /**
     * The view argument is never read, so the outcome depends only on actionId and the fragment's
     * listener at the moment of the tap. When the listener is null, no command is sent, but the
     * analytics event is still logged.
     */
    override fun onClick(view: View?) {
        val b = fragment
        // Branches differ in how they send: RemoteKeySender.sendKey,
        // RemoteKeySender.sendKeyDirect, MainActivity.sendCommand with a ButtonColor,
        // MainActivity.sendRemoteKeyCode with true as the second argument, or
        // MainActivity.sendDeepLink with a fixed string.
        when (actionId) {
            0 -> {
                // The listener is copied into a local val so that the null check below smart-casts
                // it to non-null for the call inside the if.
                val c = b.listener
                if (c != null) {
                    // This cast throws ClassCastException if the listener is not a MainActivity.
                    // Branches that call the RemoteHost members take the listener as is and do not need
                    // this cast.
                    val buttonColor = ButtonColor.GREEN
                    (c as MainActivity).sendCommand(buttonColor,false)
                }

                // The Bundle is never filled, so each event carries only its name and no
                // parameters.
                val bundle = Bundle()
                // Firebase Analytics limits event names to 40 characters, and substring(0,
                // minOf(40, length)) keeps at most the first 40. For "zz_tap_green", the length is
                // 12, minOf(40, 12) is 12, and substring(0, 12) returns the whole string. Every
                // name in this listener is shorter than 40, so each passes through unchanged; only
                // a longer name would be cut.
                val key = "zz_tap_green".let { it.substring(0, minOf(40, it.length)) }

                // This call is reached only after the send step has finished. If the cast above
                // throws, onClick exits early and the tap is not recorded.
                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)
            }
            1 -> {
                val c = b.listener
                if (c != null) {
                    // The listener is passed to RemoteKeySender as is, with no cast, so this
                    // branch works with any non-null listener.
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_MEDIA_RECORD)
                }

                val bundle = Bundle()
                val key = "zz_tap_record".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)


            }
            // Mute goes through sendKey, unlike volume up and down in the next two branches, which
            // use the MainActivity path.
            2 -> {
                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_MUTE)
                }

                val bundle = Bundle()
                val key = "zz_tap_volume_mute".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)


            }
            3 -> {
                val c = b.listener
                if (c != null) {
                    // The variable is declared nullable but assigned a constant, so the value
                    // handed to sendRemoteKeyCode is never null in this branch.
                    val keyCode: RemoteProto.RemoteKeyCode? =
                        RemoteProto.RemoteKeyCode.KEYCODE_VOLUME_DOWN
                    (c as  MainActivity).sendRemoteKeyCode(keyCode, true)
                }

                val bundle = Bundle()
                val key = "zz_tap_volume_down".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Same path as branch 3; only the key code and the event name differ.
            4 -> {
                val c = b.listener
                if (c != null) {
                    val keyCode: RemoteProto.RemoteKeyCode? =
                        RemoteProto.RemoteKeyCode.KEYCODE_VOLUME_UP
                    (c as  MainActivity).sendRemoteKeyCode(keyCode, true)
                }

                val bundle = Bundle()
                val key = "zz_tap_volume_up".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Channel down and channel up (branch 6) follow the volume pattern: a cast to
            // MainActivity, then sendRemoteKeyCode with true.
            5 -> {
                val c = b.listener
                if (c != null) {
                    val keyCode: RemoteProto.RemoteKeyCode? =
                        RemoteProto.RemoteKeyCode.KEYCODE_CHANNEL_DOWN
                    (c as  MainActivity).sendRemoteKeyCode(keyCode, true)
                }

                val bundle = Bundle()
                val key = "zz_tap_ch_down".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            6 -> {
                val c = b.listener
                if (c != null) {
                    val keyCode: RemoteProto.RemoteKeyCode? =
                        RemoteProto.RemoteKeyCode.KEYCODE_CHANNEL_UP
                    (c as  MainActivity).sendRemoteKeyCode(keyCode, true)
                }

                val bundle = Bundle()
                val key = "zz_tap_ch_up".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Branches 7 through 10 send a single key through RemoteKeySender.sendKey and need no
            // cast.
            7 -> {
                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_MENU)
                }

                val bundle = Bundle()
                val key = "zz_tap_menu".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            8 -> {
                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_GUIDE)
                }

                val bundle = Bundle()
                val key = "zz_tap_source".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            9 -> {
                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_INFO)
                }

                val bundle = Bundle()
                val key = "zz_tap_info".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Digits 0 and 1 (branches 10 and 12) go through sendKey. Digits 2 through 9 (branches
            // 13 to 20) go through sendKeyDirect instead.
            10 -> {
                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_0)
                }

                val bundle = Bundle()
                val key = "zz_tap_key0".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // The color branches (0, 11 and 22) send a ButtonColor through
            // MainActivity.sendCommand with false as the second argument, not a key code.
            11 -> {
                val c = b.listener
                if (c != null) {
                    val buttonColor = ButtonColor.YELLOW
                    (c as  MainActivity).sendCommand(buttonColor,false)
                }

                val bundle = Bundle()
                val key = "zz_tap_yellow".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            12 -> {

                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_1)
                }

                val bundle = Bundle()
                val key = "zz_tap_key1".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // This is the first digit branch that uses sendKeyDirect. Moving a digit between
            // sendKey and sendKeyDirect changes which RemoteKeySender entry point handles it.
            13 -> {

                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_2)
                }

                val bundle = Bundle()
                val key = "zz_tap_key2".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            14 -> {
                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_3)
                }


                // Obtain the FirebaseAnalytics instance.
                val bundle = Bundle()
                val key = "zz_tap_key3".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)


            }
            15 -> {
                // The run block only limits the scope of c; the branch behaves the same as the
                // unwrapped form in branch 14.
                run {
                    val c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_4)
                    }
                }

                // Obtain the FirebaseAnalytics instance.
                val bundle = Bundle()
                val key = "zz_tap_key4".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            16 -> {
                run {
                    val c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_5)
                    }
                }

                // Obtain the FirebaseAnalytics instance.
                val bundle = Bundle()
                val key = "zz_tap_key5".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            17 -> {
                // The listener is held in a var here, but it is never reassigned before use, so
                // the null check still smart-casts it.
                var c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_6)
                }


                // Obtain the FirebaseAnalytics instance.
                val bundle = Bundle()
                val key = "zz_tap_key6".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            18 -> {
                run {
                    var c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_7)
                    }
                }
                val bundle = Bundle()
                val key = "zz_tap_key7".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            19 -> {
                run {
                    var c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_8)
                    }
                }
                val bundle = Bundle()
                val key = "zz_tap_key8".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            20 -> {
                run {
                    val c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_9)
                    }
                }
                val bundle = Bundle()
                val key = "zz_tap_key9".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Settings goes through sendKey, like the other non-digit keys outside branches 27 and
            // 28.
            21 -> {

                run {
                    val c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_SETTINGS)
                    }
                }
                val bundle = Bundle()
                val key = "zz_tap_settings".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            22 -> {

                val c = b.listener
                if (c != null) {
                    val buttonColor = ButtonColor.BLUE
                    (c as  MainActivity).sendCommand(buttonColor,false)
                }
                val bundle = Bundle()
                val key = "zz_tap_blue".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)


            }
            // Last channel is sent as a plain key through sendKey and logged as zz_tap_prech.
            23 -> {

                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_LAST_CHANNEL)
                }
                val bundle = Bundle()
                val key = "zz_tap_prech".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // The deep-link branches (24 through 26) pass a fixed string to
            // MainActivity.sendDeepLink instead of a key code. How that string is used is decided
            // inside sendDeepLink.
            24 -> {
                val c = b.listener
                if (c != null) {
                    (c as  MainActivity).sendDeepLink("https://www.netflix.com/title.*")
                }

                val bundle = Bundle()
                val key = "zz_tap_netflix".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            25 -> {
                val c = b.listener
                if (c != null) {
                    (c as  MainActivity).sendDeepLink("https://www.youtube.com")
                }

                val bundle = Bundle()
                val key = "zz_tap_youtube".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            26 -> {
                val c = b.listener
                if (c != null) {
                    (c as  MainActivity).sendDeepLink("https://app.primevideo.com")
                }

                val bundle = Bundle()
                val key = "zz_tap_primevideo".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Back goes through sendKeyDirect here and is logged as zz_tap_return.
            27 -> {

                val c = b.listener
                if (c != null) {
                    RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_BACK)
                }
                val bundle = Bundle()
                val key = "zz_tap_return".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            // Home goes through sendKeyDirect and is logged as zz_tap_exit.
            28 -> {

                run {
                    val c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKeyDirect(c, RemoteProto.RemoteKeyCode.KEYCODE_HOME)
                    }
                }

                val bundle = Bundle()
                val key = "zz_tap_exit".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)

            }
            else -> {
                // Any actionId outside 0 to 28, negative values included, lands here. This branch
                // sends KEYCODE_BACK through sendKey rather than sendKeyDirect.
                run {
                    val c = b.listener
                    if (c != null) {
                        RemoteKeySender.sendKey(c, RemoteProto.RemoteKeyCode.KEYCODE_BACK)
                    }
                }
                val bundle = Bundle()
                // Branch 27 logs this same name, so in the analytics an out-of-range actionId
                // cannot be told apart from the branch 27 button.
                val key = "zz_tap_return".let { it.substring(0, minOf(40, it.length)) }

                RemoteApplication.instance.firebaseAnalytics.logEvent(key, bundle)


            }
        }
    }
}
