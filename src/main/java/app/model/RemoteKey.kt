package app.model

/**
 * A key of the TV's remote; command is its Roku ECP key name.
 */
enum class RemoteKey(val command: String) {
    HOME("Home"),
    POWER_OFF("PowerOff"),
    UP("Up"),
    SELECT("Select"),
    BACKSPACE("Backspace"),
}
