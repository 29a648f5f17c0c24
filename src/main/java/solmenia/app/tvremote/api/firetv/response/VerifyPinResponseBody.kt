/*
 * Holds one non-null description string as an immutable value with data-class equality.
 */
package solmenia.app.tvremote.api.firetv.response

data class VerifyPinResponseBody(
    val description: String
)
