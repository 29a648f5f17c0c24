/*
 * Forwards what is typed on the keyboard screen to whichever TV connection is active, or enables a
 * button only while its text is not blank. For kind 0, onTextChanged compares the new text with
 * the fragment's stored text to send the added characters or a backspace, then stores the new text
 * as the baseline for the next change. afterTextChanged treats a trailing newline as submit: it
 * hides the soft keyboard, sends the whole text or an enter, and navigates back. Changes that
 * contain a newline are skipped in onTextChanged, so submitting is handled only in
 * afterTextChanged.
 */
package app.tvremote.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import androidx.navigation.fragment.NavHostFragment
import app.pairing.SonyRemoteState
import app.firetv.pairing.FireTVManager
import app.model.RemoteKey
import keys.KeyAction2
import keys.KeyAction3
import app.remote.RemoteController
import app.tvremote.samsung.SamsungRemoteSession
import keyboard.KeyboardClient
import tvcast.AppState
import app.tvremote.actions.VizioPairingManager
import keys.RemoteKey2
import app.util.ViewUtils

// kind 0 watches the keyboard input, any other kind enables a button (kind 1, material-dialogs' ObservableEditText, is
// library code nothing here builds: dropped)
class MultiTextWatcher(val target: Any, val kind: Int): TextWatcher {
    private fun skipChange(sequence: CharSequence, start: Int, before: Int, count: Int) {



    }
    private fun skipChangeSecond(sequence: CharSequence, start: Int, before: Int, count: Int) {


    }
    private fun skipChangeThird(sequence: CharSequence, start: Int, before: Int, count: Int) {


    }

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0 -> {
                // The length check keeps an empty editable from being indexed at position -1.
                if (editable.length > 0 && editable[editable.length - 1] == '\n') {
                    (target as KeyboardFragment).let { fragment ->
                        with(ViewUtils) { fragment.hideKeyboard() }
                        fragment.binding.editText.clearFocus()
                        val text1 = fragment.binding.editText.text.toString()
                        // Only Samsung, the keyboard channel and Sony get anything on submit; the
                        // other channels already received each character as it was typed.
                        if (AppState.isSamsung()) {
                            if (text1.length > 0) {
                                SamsungRemoteSession.sendText(text1)
                            }
                        } else if (AppState.isKeyboardActive()) {
                            KeyboardClient.sendEnter()
                        } else if (AppState.isSony() && text1.length > 0) {
                            SonyRemoteState.sendText(text1)
                        }
                        // Leaves the keyboard screen after every submit, whether or not anything
                        // was sent.
                        NavHostFragment.findNavController(fragment).navigateUp()
                    }
                }
            }
            else -> {
                // The trim drops spaces and control characters, so text such as "  \n" counts as
                // empty and disables the button.
                val isEmpty = editable.toString().trim { it <= ' ' }.isEmpty()
                (target as Button).let { view ->
                    view.isEnabled = !isEmpty
                    view.alpha = if (isEmpty) 0.6f else 1.0f
                }
            }
        }
    }

    /**
     * Does nothing for any kind.
     */
    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {

        when (kind) {
            0 -> {

            }
            else -> {

            }
        }
    }

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val s1 = sequence.toString()
                // A text with a newline skips the diff and leaves the stored text unchanged.
                if (!s1.contains("\n")) {
                    // a longer text means a character was typed, otherwise one was deleted
                    if (s1.length > (target as KeyboardFragment).text.length) {
                        // Only the added characters are sent, except to Fire TV, which receives the
                        // whole current text.
                        val added = s1.length - target.text.length
                        // Example: stored "ab", typing "c" gives start 2, count 1, added 1, so
                        // substring(2, 3) is "c"; pasting "xy" at the end gives start 2, count 2,
                        // added 2, so "xy". The coerce keeps the start index from going below
                        // zero.
                        val str1 = s1.substring((start + count - added).coerceAtLeast(0), start + count)
                        if (AppState.isRoku()) {
                            RemoteController.sendText(str1)
                        } else if (AppState.isFireTv()) {
                            FireTVManager.sendText(s1)
                        } else if (AppState.isKeyboardActive()) {
                            KeyboardClient.sendText(str1)
                        } else if (AppState.isVizio()) {
                            VizioPairingManager.sendText(str1)
                        }
                    } else if (AppState.isRoku()) {
                        // Any text that is not longer, including a same-length replacement or a
                        // multi-character delete, sends just one backspace.
                        RemoteController.sendKey(RemoteKey.BACKSPACE)
                    } else if (AppState.isFireTv()) {
                        FireTVManager.sendKeyPress(
                            KeyAction2.BACKSPACE,
                            KeyAction3.KEY_DOWN_UP
                        )
                    } else if (AppState.isKeyboardActive()) {
                        KeyboardClient.sendDelete()
                    } else if (AppState.isVizio()) {
                        VizioPairingManager.sendKeyCommands(
                            RemoteKey2.BACKSPACE.code
                        )
                    }
                    // Runs on both branches so the next change is compared against this text.
                    target.text = s1
                }
            }
            else -> {

            }
        }

    }

}
