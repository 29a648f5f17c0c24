// Parts of app/tvremote/input/FragmentEditorActionListener.kt (src/main/java) that wait for other issues; each goes back in
// place of the comment that names this file, with its imports (android.os.Bundle, tvcast.AppState,
// solmenia.app.tvremote.application.RemoteApplication, the fragments). Kind 0's text clients, by their real names:
// TextSubmitClient = app.tvremote.samsung.SamsungRemoteSession, KeyboardClient = app.tvremote.webos.RemoteCommands,
// TextEntryClient = app.pairing.SonyRemoteState; isTextSubmitActive() = AppState.isSamsung(), isKeyboardActive() =
// AppState.isLg(), textEntryActive = AppState.isSony(); the binding's field is editText (inputEditText here).

// onEditorAction, kind 0 (the keyboard screen's done action: the whole text to a Samsung, LG or Sony TV), before `return true`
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

// onEditorAction, the other kind (the screen mirror's web code, ScreenMirrorFragment), before `return false`
                if (actionId == 6) {
                    (fragment as ScreenMirrorFragment).let { webFragment ->
                        webFragment.sendRedirect(webFragment.binding.editText.text.toString())
                        // The empty bundle logs the event with no parameters.
                        val bundle = Bundle()
                        val eventName = "zz_input_web_id".take(40)
                        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
                    }
                }
