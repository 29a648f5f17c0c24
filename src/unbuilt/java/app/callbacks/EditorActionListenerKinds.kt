// Parts of app/callbacks/EditorActionListener.kt that wait for other issues (Android TV's PairingThread code field); they
// go back as they are: the constructor before onEditorAction, and the else branch in place of the built else. Modes 0
// (MainActivity's pairing-key field) and 1 (the input dialog's field) are built.
package app.callbacks

import android.os.Bundle
import pairing.ConnectionManager
import pairing.PairingThread
import tvcast.AppState

class EditorActionListenerKinds {
    constructor(
        connectionManager: ConnectionManager,
        pairingThread: PairingThread,
        textField: EditText
    ) : this(textField, connectionManager, pairingThread, 2)


    fun onEditorAction() {
        when (mode) {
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
