/*
 * Holds one pin string; no format or length check is applied here.
 */
package solmenia.app.tvremote.api.firetv.parameters

data class VerifyPinRequestBody(
    val pin: String
)
