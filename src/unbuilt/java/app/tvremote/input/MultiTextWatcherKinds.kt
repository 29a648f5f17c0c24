// Parts of app/tvremote/input/MultiTextWatcher.kt (src/main/java) that wait for the LG issue; each goes back in
// place of the comment that names this file (Vizio's and Samsung's parts are built). The text clients the code names are, by their real names:
// TextSubmitClient = app.tvremote.samsung.SamsungRemoteSession (sendText), KeyboardClient = app.tvremote.webos.RemoteCommands
// (sendText, sendDelete, sendEnter), TextEntryClient = app.pairing.SonyRemoteState (sendText); their AppState flags are
// isSamsung(), isLg(), isSony().

// afterTextChanged, kind 0: Enter to an LG TV (KeyboardClient, isKeyboardActive()), after the Samsung branch (built), in
// front of the Sony branch
                        } else if (AppState.isKeyboardActive()) {
                            KeyboardClient.sendEnter()
                        } else

// onTextChanged, kind 0, the typed letter: after the Fire TV branch `FireTVManager.sendText(s1)`, before Vizio's
                        } else if (AppState.isKeyboardActive()) {
                            KeyboardClient.sendText(str1)

// onTextChanged, kind 0, the deletion: after the Fire TV branch `FireTVManager.sendKeyPress(...)`, before Vizio's
                    } else if (AppState.isKeyboardActive()) {
                        KeyboardClient.sendDelete()
