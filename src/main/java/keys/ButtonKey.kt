/*
 * Lists the Samsung remote's keys. MainActivity.sendRemoteKey sends a key as a click named KEY_
 * plus its name, with any leading KEY removed, so KEY4 goes as KEY_4.
 */
package keys

/**
 * A key of the Samsung remote (MainActivity.sendRemoteKey); the callers' NavigationKey is this enum too.
 */
enum class ButtonKey {
    POWER, SOURCE, HOME, MENU, TOOLS, INFO, RETURN, EXIT, UP, DOWN, LEFT, RIGHT, ENTER, MUTE, VOLUP, VOLDOWN, CHUP, CHDOWN,
    PRECH, TTX_MIX, KEY0, KEY1, KEY2, KEY3, KEY4, KEY5, KEY6, KEY7, KEY8, KEY9, RED, GREEN, YELLOW, BLUE, PLAY, PAUSE,
    STOP, REWIND, FF, REC,
}
