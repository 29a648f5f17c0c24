/*
 * Only command reaches the TV, so a constant's name need not match it: VOICE sends "Search" and
 * INTANT_REPLAY sends "InstantReplay". Changing a command string changes the key the TV receives.
 * The constants carry no other data.
 */
package app.model

/**
 * A key of the Roku remote; command is its ECP key name (POST keypress/<command>). KEYBOARD opens the app's keyboard
 * screen instead (MainActivity.sendRemoteKey).
 */
enum class RemoteKey(val command: String) {
    HOME("Home"),
    POWER_OFF("PowerOff"),
    BACK("Back"),
    UP("Up"),
    DOWN("Down"),
    LEFT("Left"),
    RIGHT("Right"),
    SELECT("Select"),
    INTANT_REPLAY("InstantReplay"),
    INFO("Info"),
    REV("Rev"),
    PLAY("Play"),
    FWD("Fwd"),
    VOLUME_MUTE("VolumeMute"),
    VOLUME_DOWN("VolumeDown"),
    VOLUME_UP("VolumeUp"),
    KEYBOARD("Keyboard"),
    VOICE("Search"),
    BACKSPACE("Backspace"),
    INPUTTUNER("InputTuner"),
    INPUTHDMI1("InputHDMI1"),
    INPUTHDMI2("InputHDMI2"),
    INPUTHDMI3("InputHDMI3"),
    INPUTHDMI4("InputHDMI4"),
    INPUTAV1("InputAV1"),
}
