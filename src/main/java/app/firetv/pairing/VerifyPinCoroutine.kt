/*
 * Sends the PIN to the remote API on the caller's dispatcher and returns the raw response. Unlike
 * the other requests, it carries no client token header, because a successful reply is what
 * supplies the token.
 */
package app.firetv.pairing

import solmenia.app.tvremote.api.firetv.parameters.VerifyPinRequestBody
import solmenia.app.tvremote.api.firetv.response.VerifyPinResponseBody
import retrofit2.Response
import java.util.UUID

suspend fun verifyPinCoroutine(pin: String): Response<VerifyPinResponseBody> {
    val headers =
            mapOf(
                    "x-api-key" to "YOUR_FIRETV_API_KEY",
                    "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
                    "Content-Type" to "application/json; charset=utf-8"
            )
    return FireTVManager.remoteApi!!.verifyPin(headers, VerifyPinRequestBody(pin))
}
