/*
 * Holds the token from a connect response. It may be null.
 */
package solmenia.app.tvremote.helper.remotesdk.samsung.response

data class SsTokenData(val token: String?)
