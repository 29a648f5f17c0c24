// Parts of app/tvremote/input/FragmentEditorActionListener.kt (src/main/java) that wait for other issues; each goes back in
// place of the comment that names this file, with its imports (android.os.Bundle, tvcast.AppState,
// solmenia.app.tvremote.application.RemoteApplication, the fragments). Kind 0's text clients, by their real names:
// TextSubmitClient = app.tvremote.samsung.SamsungRemoteSession, KeyboardClient = app.tvremote.webos.RemoteCommands,
// TextEntryClient = app.pairing.SonyRemoteState; isTextSubmitActive() = AppState.isSamsung(), isKeyboardActive() =
// AppState.isLg(), textEntryActive = AppState.isSony(); the binding's field is editText (inputEditText here).

// onEditorAction, kind 0 (the keyboard screen's done action): the whole text to a Samsung or LG TV, in place of the comment,
// in front of the Sony branch (which becomes this chain's last `else if (AppState.isSony())`)
                val textSubmitActive = AppState.isTextSubmitActive()
                if (textSubmitActive) {
                    val text1 = keyboardFragment.binding.inputEditText.text.toString()
                    if (text1.length > 0) {
                        TextSubmitClient.sendText(text1)
                    }
                } else if (AppState.isKeyboardActive()) {
                    KeyboardClient.sendEnter()
                } else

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
