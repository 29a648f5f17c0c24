/*
 * Wraps one non-null text string as an immutable value with data-class equality.
 */
package solmenia.app.tvremote.api.firetv.parameters

data class KeyboardTextRequestBody(
    val text: String
)
