/*
 * Calls launchTurnstile, giving null when launchTurnstileApi is unset.
 */
package app.firetv.pairing

import retrofit2.Response

suspend fun launchTurnstileCoroutine(): Response<*>? {
    return FireTVManager.launchTurnstileApi?.launchTurnstile()
}
