/*
 * Holds an access token string and its expires_in value as a Long.
 */
package solmenia.app.tvremote.model

data class GGToken(
    val access_token: String,
    val expires_in: Long,
)
