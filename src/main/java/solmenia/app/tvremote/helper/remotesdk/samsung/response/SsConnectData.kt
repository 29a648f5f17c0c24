/*
 * Holds a connect response whose data field carries the token payload.
 */
package solmenia.app.tvremote.helper.remotesdk.samsung.response

data class SsConnectData(val data: SsTokenData)
