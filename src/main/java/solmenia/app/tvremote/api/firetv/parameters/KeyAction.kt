/*
 * Holds one key action type string, which ScanRequestBody nests beside a direction.
 */
package solmenia.app.tvremote.api.firetv.parameters

data class KeyAction(
    val keyActionType: String
)
