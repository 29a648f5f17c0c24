// Part of app/tvremote/input/FragmentEditorActionListener.kt (src/main/java) that waits for the LG issue; it goes
// back after the Samsung branch (built), in front of the Sony branch. Kind 0's text clients, by their real names: TextSubmitClient =
// app.tvremote.samsung.SamsungRemoteSession, KeyboardClient = app.tvremote.webos.RemoteCommands, TextEntryClient =
// app.pairing.SonyRemoteState; isTextSubmitActive() = AppState.isSamsung(), isKeyboardActive() = AppState.isLg(),
// textEntryActive = AppState.isSony(); the binding's field is editText (inputEditText here).

// onEditorAction, kind 0 (the keyboard screen's done action): Enter to an LG TV
                } else if (AppState.isKeyboardActive()) {
                    KeyboardClient.sendEnter()
                } else
