/*
 * Asks the remote API to show an authentication challenge and names this client by its device
 * model. A fresh random request id goes into the headers on every call.
 */
package app.firetv.pairing

import android.os.Build
import solmenia.app.tvremote.api.firetv.parameters.ShowAuthenticationChallengeRequestBody
import java.util.UUID

suspend fun showAuthChallengeCoroutine(): Any {
    val headers = mapOf(
        "x-api-key" to "0987654321",
        "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
        "Content-Type" to "application/json; charset=utf-8"
    )
    return FireTVManager.remoteApi!!.showAuthenticationChallenge(headers,
        ShowAuthenticationChallengeRequestBody("TVRemote:${Build.MODEL}"))
}
