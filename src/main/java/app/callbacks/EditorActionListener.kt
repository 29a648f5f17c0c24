package app.callbacks

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import solmenia.app.tvremote.ui.activity.MainActivity
import tvcast.AppState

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

                    // This trims by hand. First move start past leading chars <= ' ' (spaces and
                    // control chars), then move end back past trailing ones. "  12 " gives start
                    // 2, end 3, "12". All-blank text ends with start = length, so the substring is
                    // empty.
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
                return true
            }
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
            // Mode 2 (Android TV's PairingThread code field) waits in
            // EditorActionListenerKinds.kt (src/unbuilt).
            else -> return false
        }
    }
}
