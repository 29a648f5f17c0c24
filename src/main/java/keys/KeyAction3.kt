/*
 * Holds the three press phases; MainActivity.handleKeyAction passes one to
 * FireTVManager.sendKeyPress with each key.
 */
package keys

/** A Fire TV key's action type, sent as keyActionType. */
enum class KeyAction3(val action: String) {
    KEY_DOWN("keyDown"), KEY_UP("keyUp"), KEY_DOWN_UP("keyDownUp")
}
