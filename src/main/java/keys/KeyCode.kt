/*
 * Lists the LG remote's keys. MainActivity.sendKeyPress looks each one up by name in ConnectSDK's
 * KeyControl.KeyCode, so a name here must match a constant there.
 */
package keys

/**
 * A key of the LG remote (MainActivity.sendKeyPress); the callers' STBDirectionCode and DpadDirection are this enum too.
 */
enum class KeyCode {
    POWEROFF, SOURCE, HOME, MENU, GUIDE, CHLIST, THREED, BACK, EXIT, UP, DOWN, LEFT, RIGHT, ENTER, MUTE, VOLUP, VOLDOWN,
    CHUP, CHDOWN, DASH, KEY0, KEY1, KEY2, KEY3, KEY4, KEY5, KEY6, KEY7, KEY8, KEY9, RED, GREEN, YELLOW, BLUE, PLAY, PAUSE,
    STOP, REWIND, FASTFORWARD, REC,
}
