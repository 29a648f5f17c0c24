/*
 * Pairs a direction string with a nested KeyAction that carries the action type.
 */
package solmenia.app.tvremote.api.firetv.parameters

data class ScanRequestBody(
    val direction: String,
    val keyAction: KeyAction
)
