package solmenia.app.tvremote.api.firetv

import W6.O_2
import retrofit2.Response
import retrofit2.http.POST

interface LaunchTurnstileAPI {
    /**
     * Unlike FireTVRemoteAPI calls, this request sends no headers and no body.
     */
    @POST("/apps/FireTVRemote")
    suspend fun launchTurnstile(): Response<O_2>
}
