package keys

/**
 * A command of the Sony remote (MainActivity.sendCommand); the callers' CommandKey, COLOR_C and MediaCommand are this
 * enum too.
 */
enum class ButtonColor {
    POWER, INPUT, HOME, OPTIONS, HELP, BACK, EXIT, UP, DOWN, LEFT, RIGHT, ENTER, MUTE, VOLUP, VOLDOWN, CHUP, CHDOWN, CC,
    AUDIO, DOT, KEY0, KEY1, KEY2, KEY3, KEY4, KEY5, KEY6, KEY7, KEY8, KEY9, RED, GREEN, YELLOW, BLUE, PLAY, PAUSE, STOP,
    REWIND, FASTFORWARD, REC,
}
