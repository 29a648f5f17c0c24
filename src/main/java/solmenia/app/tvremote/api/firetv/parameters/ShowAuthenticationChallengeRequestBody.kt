/*
 * Wraps one non-null friendlyName string as an immutable value with data-class equality.
 */
package solmenia.app.tvremote.api.firetv.parameters

data class ShowAuthenticationChallengeRequestBody(
    val friendlyName: String
)
