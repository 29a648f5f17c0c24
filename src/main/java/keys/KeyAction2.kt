package keys

/**
 * A key of the Fire TV remote (MainActivity.handleKeyAction); the callers' KeyAction, and RemoteKey where it goes with a
 * KeyActionType, are this enum too.
 */
enum class KeyAction2 {
    HOME, BACK, MENU, SETTINGS, UP, DOWN, LEFT, RIGHT, SELECT, MEDIA_PLAY_PAUSE, MEDIA_REWIND, MEDIA_FAST_FORWARD, MUTE,
    VOLUME_UP, VOLUME_DOWN, KEYBOARD, VOICE, SLEEP, BACKSPACE,
}
