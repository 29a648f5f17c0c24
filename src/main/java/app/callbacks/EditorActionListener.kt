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

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            // Modes 0 (the TV's pairing key typed in MainActivity's input dialog) and 2 (the Android TV pairing code)
            // wait in EditorActionListenerKinds.kt (src/unbuilt) with their screens.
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
            else -> return false
        }
    }
}
