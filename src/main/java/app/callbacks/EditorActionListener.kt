package app.callbacks

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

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
            // Modes 0 (MainActivity's pairing-key field) and 2 (Android TV's PairingThread code field) wait in
            // EditorActionListenerKinds.kt (src/unbuilt).
            else -> return false
        }
    }
}
