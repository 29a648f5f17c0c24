// Parts of app/callbacks/EditorActionListener.kt that wait for other issues (MainActivity's pairing-key field); it goes
// back as it is: mode 0 before mode 1 in onEditorAction's when. Modes 1 (the input dialog's field) and 2 (else: Android
// TV's PairingThread code field) are built.
package app.callbacks

import android.view.inputmethod.InputMethodManager
import solmenia.app.tvremote.ui.activity.MainActivity
import tvcast.AppState

class EditorActionListenerKinds {
    fun onEditorAction() {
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
        }
    }
}
