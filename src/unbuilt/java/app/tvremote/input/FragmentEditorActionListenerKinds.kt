// Part of app/tvremote/input/FragmentEditorActionListener.kt (src/main/java) that waits for the Samsung and LG issues; it goes
// back in place of the comment that names this file, in front of the Sony branch (which becomes this chain's last
// `else if (AppState.isSony())`). Kind 0's text clients, by their real names: TextSubmitClient =
// app.tvremote.samsung.SamsungRemoteSession, KeyboardClient = app.tvremote.webos.RemoteCommands, TextEntryClient =
// app.pairing.SonyRemoteState; isTextSubmitActive() = AppState.isSamsung(), isKeyboardActive() = AppState.isLg(),
// textEntryActive = AppState.isSony(); the binding's field is editText (inputEditText here).

// onEditorAction, kind 0 (the keyboard screen's done action): the whole text to a Samsung or LG TV
                val textSubmitActive = AppState.isTextSubmitActive()
                if (textSubmitActive) {
                    val text1 = keyboardFragment.binding.inputEditText.text.toString()
                    if (text1.length > 0) {
                        TextSubmitClient.sendText(text1)
                    }
                } else if (AppState.isKeyboardActive()) {
                    KeyboardClient.sendEnter()
                } else
