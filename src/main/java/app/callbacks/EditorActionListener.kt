/*
 * Handles the keyboard action on a text field in one of three ways chosen by mode, with owner and
 * target cast to whatever that mode needs. Mode 0 trims the field, sends it as a pairing key to
 * the current device, hides the keyboard through an InputMethodManager owner and dismisses the
 * MainActivity target's input dialog. Mode 1 passes the trimmed text to a (String) -> Any? owner
 * and dismisses an AlertDialog target. Any other mode, such as the 2 set by the secondary
 * constructor, stores the text as the PairingThread's secret, logs an analytics event and clears
 * the ConnectionManager's dialog.
 */
package app.callbacks

import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import solmenia.app.tvremote.ui.activity.MainActivity
import tvcast.AppState
import pairing.ConnectionManager
import pairing.PairingThread

class EditorActionListener(
    val textField: EditText,
    val owner: Any?,
    val target: Any,
    val mode: Int
) : TextView.OnEditorActionListener {

    // Constructor for mode 2 (PIN entry handed to the PairingThread)
    constructor(
        connectionManager: ConnectionManager,
        pairingThread: PairingThread,
        textField: EditText
    ) : this(textField, connectionManager, pairingThread, 2)


    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                // Mode 0: MainActivity text field
                val list = MainActivity.mediaList

                // Trim the text field value
                if (AppState.currentDevice != null) {
                    val text = textField.text.toString()
                    val length = text.length
                    var start = 0
                    var end = length - 1
                    var foundNonSpace = false

                    // Walks inward from both ends, treating each char <= ' ' as whitespace; for "
                    // 12 " it stops with start 2 and end 3, giving "12". For an all-space or empty
                    // text start passes end, so the result is empty.
                    while (start <= end) {
                        val charToCheck = if (!foundNonSpace) start else end
                        val isSpace = text[charToCheck] <= ' '

                        if (!foundNonSpace) {
                            if (!isSpace) {
                                foundNonSpace = true
                            } else {
                                start++
                            }
                        } else {
                            if (!isSpace) break
                            end--
                        }
                    }

                    val trimmedText = text.subSequence(start, end + 1).toString()

                    AppState.currentDevice?.sendPairingKey(trimmedText)
                    val windowToken = textField.windowToken
                    (owner as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
                }

                (target as MainActivity).inputDialog?.dismiss()
                // True is returned for any action, not only Done, and the dialog is dismissed even
                // with no device connected.
                return true
            }
            1 -> {
                // Mode 1: Dialog field
                var handled = false
                // Only Done is consumed; returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val text = textField.text.toString().trim()
                    (owner as (String) -> Any?).invoke(text)
                    (target as AlertDialog).dismiss()
                    handled = true
                }
                return handled
            }
            else -> {
                // Mode 2: PairingThread code field
                val manager = owner as ConnectionManager
                var handled = false

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Unlike the other modes, the PIN is stored untrimmed.
                    val secretText = textField.text.toString()
                    (target as PairingThread).secret = secretText

                    val eventName = "${manager.deviceName}submit_input_pin"
                    val bundle = Bundle()

                    // The device-name prefix makes the length vary, so the name is cut to 40
                    // chars, the Firebase Analytics event-name limit; a 30-char name plus the
                    // 16-char suffix gives 46, cut to 40.
                    val maxLength = 40
                    val endIndex = Math.min(maxLength, eventName.length)
                    val safeEventName = eventName.substring(0, endIndex)
                    com.bumptech.glide.d_2.C().firebaseAnalytics
                        .logEvent(safeEventName, bundle)

                    // dialog must be non-null when Done arrives, as !! throws otherwise; nulling
                    // it afterwards marks the dialog as gone.
                    manager.dialog!!.dismiss()
                    manager.dialog = null
                    handled = true
                }
                return handled
            }
        }
    }
}
