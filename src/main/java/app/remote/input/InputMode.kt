/*
 * Declared as ARROW, TOUCHPAD, KEYPAD, so their ordinals are 0, 1 and 2.
 */
package app.remote.input

/**
 * What the remote's segmented switch shows: arrow keys, the touchpad or the number pad (stored as 0, 1, 2 under
 * "type_control").
 */
enum class InputMode {
    ARROW, TOUCHPAD, KEYPAD,
}
