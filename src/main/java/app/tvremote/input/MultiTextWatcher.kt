package app.tvremote.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.afollestad.materialdialogs.color.view.ObservableEditText
import entry.TextEntryClient
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import app.firetv.pairing.FireTVManager
import keyboard.KeyboardClient
import keys.KeyAction2
import command.KeyActionType
import app.model.RemoteKey
import keys.RemoteKey2
import navigation.NavigationHelper
import app.remote.RemoteController
import submit.TextSubmitClient
import tvcast.AppState
import app.util.ViewUtils
import app.tvremote.actions.VizioPairingManager

// kind 0 watches the keyboard input, 1 an ObservableEditText, any other kind enables a button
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
                // A trailing newline ends input: the keyboard is hidden, the text goes once to the
                // first active channel, and the screen navigates back.
                if (editable.length > 0 && editable[editable.length - 1] == '\n') {
                    (target as KeyboardFragment).let { fragment ->
                        ViewUtils.hideKeyboard(fragment)
                        fragment.binding.inputEditText.clearFocus()
                        val text1 = fragment.binding.inputEditText.text.toString()
                        StringUtils.processText(1, text1)
                        if (AppState.isTextSubmitActive()) {
                            if (text1.length > 0) {
                                TextSubmitClient.sendText(text1)
                            }
                        } else if (AppState.isKeyboardActive()) {
                            KeyboardClient.sendEnter()
                        } else if (AppState.textEntryActive && text1.length > 0) {
                            TextEntryClient.sendText(text1)
                        }
                        NavigationHelper.forFragment(fragment).goBack()
                    }
                }
            }
            1 -> {
                (target as ObservableEditText).b = false
            }
            else -> {
                // Whitespace-only input counts as empty. It disables the button and dims it to 0.6
                // alpha.
                val isEmpty = editable.toString().trim { it <= ' ' }.isEmpty()
                (target as Button).let { view ->
                    view.isEnabled = !isEmpty
                    view.alpha = if (isEmpty) 0.6f else 1.0f
                }
            }
        }
    }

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
                // Text holding a newline is left to afterTextChanged, and the stored text is not
                // updated for that change.
                if (!StringUtils.containsText(s1, "\n")) {
                    // a longer text means a character was typed, otherwise one was deleted
                    if (s1.length > (target as KeyboardFragment).text.length) {
                        // Only the last character is sent, except to Fire TV, which receives the
                        // whole current text.
                        val str1 = s1.substring(s1.length - 1)
                        if (AppState.isRemoteControllerActive()) {
                            RemoteController.sendText(str1)
                        } else if (AppState.isFireTvActive()) {
                            FireTVManager.sendText(s1)
                        } else if (AppState.isKeyboardActive()) {
                            KeyboardClient.sendText(str1)
                        } else if (AppState.vizioActive) {
                            VizioPairingManager.sendText(str1)
                        }
                    } else if (AppState.isRemoteControllerActive()) {
                        RemoteController.sendKey(RemoteKey.BACKSPACE)
                    } else if (AppState.isFireTvActive()) {
                        FireTVManager.sendKeyPress(
                            KeyAction2.BACKSPACE,
                            KeyActionType.KEY_DOWN_UP
                        )
                    } else if (AppState.isKeyboardActive()) {
                        KeyboardClient.sendDelete()
                    } else if (AppState.vizioActive) {
                        VizioPairingManager.sendKeyCommands(
                            RemoteKey2.BACKSPACE.code
                        )
                    }
                    (target as KeyboardFragment).text = s1
                }
            }
            1 -> {
                (target as ObservableEditText).let { observableEdt ->
                    if (!observableEdt.b) {
                        observableEdt.a?.invoke(sequence.toString())
                    }
                }

            }
            else -> {

            }
        }

    }

}
