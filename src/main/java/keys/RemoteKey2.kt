package keys

/**
 * A key of the Vizio remote (MainActivity.sendRemoteKey, sendPhoneKey); the callers' PadKey, and RemoteKey where it goes to
 * a Vizio TV, are this enum too.
 */
enum class RemoteKey2 {
    POWER, INPUT, HOME, CC, INFO, SETTINGS, BACK, EXIT, UP, DOWN, LEFT, RIGHT, ENTER, MUTE, VOLUP, VOLDOWN, CHUP, CHDOWN,
    PRECH, KEY0, KEY1, KEY2, KEY3, KEY4, KEY5, KEY6, KEY7, KEY8, KEY9, PLAY, PAUSE, STOP, REWIND, FASTFORWARD, BACKSPACE,
}
