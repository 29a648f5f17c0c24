/*
 * Pairs each Vizio key with the list that MainActivity hands to
 * VizioPairingManager.sendKeyCommands when the connected TV is a Vizio. Each constant keeps one
 * ArrayList for its lifetime, so every press of a key passes that same list object.
 */
package keys

/**
 * A key of the Vizio remote (MainActivity.sendRemoteKey, sendPhoneKey); the callers' PadKey, and RemoteKey where it goes to
 * a Vizio TV, are this enum too. code is its SmartCast key command, [codeset, code]; digits and backspace go as text does
 * (codeset 0 with the character's code). SmartCast has no stop key: STOP pauses.
 */
enum class RemoteKey2(val code: ArrayList<Int>) {
    POWER(arrayListOf(11, 2)), INPUT(arrayListOf(7, 1)), HOME(arrayListOf(4, 15)), CC(arrayListOf(4, 4)),
    INFO(arrayListOf(4, 6)), SETTINGS(arrayListOf(4, 8)), BACK(arrayListOf(4, 0)), EXIT(arrayListOf(9, 0)),
    UP(arrayListOf(3, 8)), DOWN(arrayListOf(3, 0)), LEFT(arrayListOf(3, 1)), RIGHT(arrayListOf(3, 7)), ENTER(arrayListOf(3, 2)),
    MUTE(arrayListOf(5, 4)), VOLUP(arrayListOf(5, 1)), VOLDOWN(arrayListOf(5, 0)), CHUP(arrayListOf(8, 1)),
    /**
     * The digits build their code from the character: '0'.code is 48, so KEY0 sends [0, 48] and
     * KEY9 sends [0, 57].
     */
    CHDOWN(arrayListOf(8, 0)), PRECH(arrayListOf(8, 2)), KEY0(arrayListOf(0, '0'.code)), KEY1(arrayListOf(0, '1'.code)),
    KEY2(arrayListOf(0, '2'.code)), KEY3(arrayListOf(0, '3'.code)), KEY4(arrayListOf(0, '4'.code)),
    KEY5(arrayListOf(0, '5'.code)), KEY6(arrayListOf(0, '6'.code)), KEY7(arrayListOf(0, '7'.code)),
    KEY8(arrayListOf(0, '8'.code)), KEY9(arrayListOf(0, '9'.code)), PLAY(arrayListOf(2, 3)), PAUSE(arrayListOf(2, 2)),
    STOP(arrayListOf(2, 2)), REWIND(arrayListOf(2, 1)), FASTFORWARD(arrayListOf(2, 0)), BACKSPACE(arrayListOf(0, 8)),
}
