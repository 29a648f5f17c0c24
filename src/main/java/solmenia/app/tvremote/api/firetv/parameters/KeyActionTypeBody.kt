/*
 * Wraps one key action type string; same shape as KeyAction but a separate type.
 */
package solmenia.app.tvremote.api.firetv.parameters

data class KeyActionTypeBody(
    val keyActionType: String
)
