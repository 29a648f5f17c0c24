/*
 * Turns a key action from a remote-control screen into a call on the fragment's listener for one
 * fixed key, then logs a named event with an empty bundle. The index given at construction picks
 * the key. A combined press on rewind or fast forward is split into a down now and an up 200 ms
 * later on the main thread.
 */
package app.remote.click

import solmenia.app.tvremote.application.RemoteApplication
import android.os.Bundle
import android.os.Handler
import android.os.Looper


import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import keys.KeyAction3
import keys.KeyAction2
import com.bumptech.glide.d_2
import util.StringUtils
import keys.KeyActionType

/**
 * Instances are used as plain functions of one argument; the same fragment can be shared by
 * handlers built with different indexes.
 */
class RemoteKeyHandler(
    val fragment: RemoteFragment,
    val index: Int
) : (Any?) -> Any {
    override fun invoke(keyActionType: Any?): Any {
        // A null or non-KeyActionType argument makes this cast throw before any key or event is
        // sent.
        val actionType = keyActionType as KeyActionType
        return when (index) {
            0 -> { // Rewind
                // Only the combined down-up type is split in two; for example a KEY_DOWN_UP yields
                // a down immediately and an up after 200 ms.
                if (actionType == KeyActionType.KEY_DOWN_UP) {
                    fragment.listener?.handleKeyAction(KeyAction2.MEDIA_REWIND, KeyAction3.KEY_DOWN, false)
                    // The listener is read again when the delayed task runs, so if it has become
                    // null by then the up is silently dropped.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            fragment.listener?.handleKeyAction(
                                KeyAction2.MEDIA_REWIND,
                                KeyActionType.KEY_UP,
                                false
                            )
                        },
                        200
                    )
                } else {
                    // Any other action type goes to the listener unchanged.
                    fragment.listener?.handleKeyAction(
                        KeyAction2.MEDIA_REWIND,
                        actionType,
                        false
                    )
                }

                val bundle = Bundle()
                // The 13 here equals the length of the event name; each branch passes its own
                // name's length.
                val eventName = StringUtils.truncate(40, 13, 0, "zz_tap_rewind", "substring(...)")
                // The event is logged even when the listener is null and no key was sent.
                d_2.C().a.logEvent(eventName, bundle)
            }

            1 -> { // Fast forward
                // Same down-then-delayed-up handling as rewind, with the fast-forward key.
                if (actionType == KeyActionType.KEY_DOWN_UP) {
                    fragment.listener?.handleKeyAction(
                        KeyAction2.MEDIA_FAST_FORWARD,
                        KeyActionType.KEY_DOWN,
                        false
                    )
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            fragment.listener?.handleKeyAction(
                                KeyAction2.MEDIA_FAST_FORWARD,
                                KeyActionType.KEY_UP,
                                false
                            )
                        },
                        200
                    )
                } else {
                    fragment.listener?.handleKeyAction(
                        KeyAction2.MEDIA_FAST_FORWARD,
                        actionType,
                        false
                    )
                }

                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 14, 0, "zz_tap_forward", "substring(...)")
                d_2.C().a.logEvent(eventName, bundle)
            }

            2 -> { // Left
                // Arrow keys are never split: a combined down-up type is handed to the listener as
                // is.
                fragment.listener?.handleKeyAction(
                    KeyAction2.LEFT,
                    actionType,
                    false
                )

                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 11, 0, "zz_tap_left", "substring(...)")
                d_2.C().a.logEvent(eventName, bundle)
            }

            3 -> { // Right
                fragment.listener?.handleKeyAction(
                    KeyAction2.RIGHT,
                    actionType,
                    false
                )

                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 12, 0, "zz_tap_right", "substring(...)")
                d_2.C().a.logEvent(eventName, bundle)
            }

            4 -> { // Up
                fragment.listener?.handleKeyAction(
                    KeyAction2.UP,
                    actionType,
                    false
                )

                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 9, 0, "zz_tap_up", "substring(...)")
                d_2.C().a.logEvent(eventName, bundle)
            }

            5 -> { // Down
                fragment.listener?.handleKeyAction(
                    KeyAction2.DOWN,
                    actionType,
                    false
                )

                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 11, 0, "zz_tap_down", "substring(...)")
                d_2.C().a.logEvent(eventName, bundle)
            }

            else -> { // Home
                // Every index outside 0 to 5 falls here, for example 6 or -1 both send the home
                // key.
                fragment.listener?.handleKeyAction(
                    KeyAction2.HOME,
                    actionType,
                    false
                )

                val bundle = Bundle()
                val eventName = StringUtils.truncate(40, 11, 0, "zz_tap_home", "substring(...)")
                // Like the other branches, the value of this call is what invoke returns.
                d_2.C().a.logEvent(eventName, bundle)
            }
        }
    }
}
