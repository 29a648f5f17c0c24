// Part of app/tvremote/input/FragmentEditorActionListener.kt that waits for the keyboard screen's issue (KeyboardFragment,
// TextSubmitClient, KeyboardClient, TextEntryClient, AppState's text-input state); it goes back as it is into
// onEditorAction()'s when, before the else branch (the screen mirror's web code, built).
package app.tvremote.input

import entry.TextEntryClient
import solmenia.app.tvremote.ui.fragment.keyboard.KeyboardFragment
import keyboard.KeyboardClient
import submit.TextSubmitClient
import tvcast.AppState

            0 -> {
                // Only the first active channel gets the input, checked in the order text submit,
                // keyboard, text entry. Empty text is never sent, but enter is sent regardless.
                val textSubmitActive = AppState.isTextSubmitActive()
                // For kind 0 the fragment must be a KeyboardFragment, and for any other kind a
                // ScreenMirrorFragment, or the cast throws.
                val keyboardFragment = fragment as KeyboardFragment
                if (textSubmitActive) {
                    val text1 = keyboardFragment.binding.inputEditText.text.toString()
                    if (text1.length > 0) {
                        TextSubmitClient.sendText(text1)
                    }
                } else if (AppState.isKeyboardActive()) {
                    KeyboardClient.sendEnter()
                } else if (AppState.textEntryActive) {
                    val text1 = keyboardFragment.binding.inputEditText.text.toString()
                    if (text1.length > 0) {
                        TextEntryClient.sendText(text1)
                    }
                }
                return true
            }
