/*
 * Posts once, without a body or headers, to a fixed path on the base URL.
 */
package solmenia.app.tvremote.api.firetv

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST

interface LaunchTurnstileAPI {
    @POST("/apps/FireTVRemote")
    suspend fun launchTurnstile(): Response<ResponseBody>
}
