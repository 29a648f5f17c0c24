/*
 * Each key's string is what FireTVManager.sendKeyPress receives from MainActivity.handleKeyAction.
 * From that caller, KEYBOARD never reaches it, since handleKeyAction opens the keyboard screen for
 * that key instead.
 */
package keys

/**
 * Fire TV keys, in the order FireTVManager.sendKeyPress branches on (0 quick settings; 1-10, 14-16 remote commands;
 * 11 media; 12-13 scans; 17-18 send nothing). value is the command's action name (the scan direction for 12-13).
 */
enum class KeyAction2(val value: String) {
    SETTINGS("settings"), HOME("home"), BACK("back"), MENU("menu"), UP("dpad_up"), DOWN("dpad_down"),
    LEFT("dpad_left"), RIGHT("dpad_right"), SELECT("select"), VOLUME_UP("volume_up"), VOLUME_DOWN("volume_down"),
    MEDIA_PLAY_PAUSE("play"), MEDIA_REWIND("back"), MEDIA_FAST_FORWARD("forward"), MUTE("mute"), SLEEP("sleep"),
    BACKSPACE("backspace"), KEYBOARD("keyboard"), VOICE("voice")
}
