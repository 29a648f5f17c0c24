/*
 * Called from the pairing exception path; null if launchTurnstileApi is unset.
 */
package app.firetv.pairing

import retrofit2.Response

suspend fun launchTurnstileRetryCoroutine(): Response<*>? {
    return FireTVManager.launchTurnstileApi?.launchTurnstile()
}
