package keyboard

/** The keyboard screen's text client for an LG webOS TV (the code's name for app.tvremote.webos.RemoteCommands). */
typealias KeyboardClient = app.tvremote.webos.RemoteCommands
