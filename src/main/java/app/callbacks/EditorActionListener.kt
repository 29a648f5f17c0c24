package app.callbacks

import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import pairing.ConnectionManager
import pairing.PairingThread

/**
 * One listener for three fields. The mode sets how owner and target are cast: 0 is
 * InputMethodManager and MainActivity, 1 is a (String) -> Any? callback and AlertDialog, and 2 or
 * any other value is ConnectionManager and PairingThread.
 */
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
            // Mode 0 consumes every action id and dismisses the input dialog even when no device
            // is connected.
            1 -> {
                // Mode 1: Dialog field
                var handled = false
                // Only IME_ACTION_DONE is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val text = textField.text.toString().trim()
                    (owner as (String) -> Any?).invoke(text)
                    (target as AlertDialog).dismiss()
                    handled = true
                }
                return handled
            }
            // Mode 0 (MainActivity's pairing-key field) waits in EditorActionListenerKinds.kt (src/unbuilt).
            else -> {
                // Mode 2: PairingThread code field
                val manager = owner as ConnectionManager
                var handled = false

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The secret is stored untrimmed, unlike modes 0 and 1.
                    val secretText = textField.text.toString()
                    (target as PairingThread).secret = secretText

                    val eventName = "${manager.deviceName}submit_input_pin"
                    val bundle = Bundle()

                    // 40 is the Firebase Analytics event-name length cap. A 30-char device name
                    // plus the 16-char suffix gives 46, so only the first 40 are kept.
                    val maxLength = 40
                    val endIndex = Math.min(maxLength, eventName.length)
                    val safeEventName = eventName.substring(0, endIndex)
                    com.bumptech.glide.d_2.C().firebaseAnalytics
                        .logEvent(safeEventName, bundle)

                    // manager.dialog must be set here. It is nulled after dismissal.
                    manager.dialog!!.dismiss()
                    manager.dialog = null
                    handled = true
                }
                return handled
            }
        }
    }
}
