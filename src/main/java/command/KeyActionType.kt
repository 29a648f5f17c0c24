package command

/**
 * How a Fire TV key is pressed: down, up, or both at once (a tap). The callers' KeyAction3 is this enum too.
 */
enum class KeyActionType {
    KEY_DOWN, KEY_UP, KEY_DOWN_UP,
}
