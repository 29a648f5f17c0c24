/*
 * Declares the Retrofit calls that drive a Fire TV device over HTTP: listing and opening apps,
 * sending navigation and media actions, showing and verifying a PIN, and typing text. Each call
 * takes its headers per request. Being suspend calls that return Response, non-2xx replies do not
 * throw, so callers check the status themselves.
 */
package solmenia.app.tvremote.api.firetv

import okhttp3.ResponseBody
import solmenia.app.tvremote.api.firetv.parameters.KeyActionTypeBody
import solmenia.app.tvremote.api.firetv.parameters.KeyboardTextRequestBody
import solmenia.app.tvremote.api.firetv.parameters.ScanRequestBody
import solmenia.app.tvremote.api.firetv.parameters.ShowAuthenticationChallengeRequestBody
import solmenia.app.tvremote.api.firetv.parameters.VerifyPinRequestBody
import solmenia.app.tvremote.api.firetv.response.FireTVAppInfo
import solmenia.app.tvremote.api.firetv.response.VerifyPinResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FireTVRemoteAPI {
    /**
     * Only this call and verifyPin parse JSON into typed objects; the rest return a raw
     * ResponseBody.
     */
    @GET("/v1/FireTV/apps")
    suspend fun getApps(@HeaderMap headers: Map<String, String?>): Response<List<FireTVAppInfo>>

    /**
     * Retrofit inserts the app id into the path and URL-encodes it as a path segment.
     */
    @POST("/v1/FireTV/app/{id}")
    suspend fun openApp(@HeaderMap headers: Map<String, String?>, @Path(value = "id") appId: String): Response<ResponseBody>

    /**
     * Shares its endpoint with the next overload; this one sends no request body.
     */
    @POST("/v1/FireTV")
    suspend fun remoteCommand(@HeaderMap headers: Map<String, String?>, @Query("action") action: String): Response<ResponseBody>

    /**
     * Kotlin picks this overload when a KeyActionTypeBody is passed, and it is serialized as the
     * request body.
     */
    @POST("/v1/FireTV")
    suspend fun remoteCommand(@HeaderMap headers: Map<String, String?>, @Query(value = "action") action: String, @Body body: KeyActionTypeBody): Response<ResponseBody>

    @POST("/v1/media")
    suspend fun mediaCommand(@HeaderMap headers: Map<String, String?>, @Query(value = "action") action: String): Response<ResponseBody>

    /**
     * The three mediaCommand overloads share this endpoint and differ only in the body they send:
     * none, a ScanRequestBody or a KeyActionTypeBody.
     */
    @POST("/v1/media")
    suspend fun mediaCommand(@HeaderMap headers: Map<String, String?>, @Query(value = "action") action: String, @Body body: ScanRequestBody): Response<ResponseBody>

    @POST("/v1/FireTV/app/settings")
    suspend fun quickSettings(@HeaderMap headers: Map<String, String?>): Response<ResponseBody>

    @POST("/v1/FireTV/pin/display")
    suspend fun showAuthenticationChallenge(@HeaderMap headers: Map<String, String?>, @Body body: ShowAuthenticationChallengeRequestBody) : Response<ResponseBody>

    @POST("v1/FireTV/pin/verify")
    suspend fun verifyPin(@HeaderMap headers: Map<String, String?>, @Body body: VerifyPinRequestBody) : Response<VerifyPinResponseBody>

    /**
     * The text travels inside the request body, not the query string.
     */
    @POST("/v1/FireTV/keyboard")
    suspend fun sendKeyboardString(@HeaderMap headers: Map<String, String?>, @Body body: KeyboardTextRequestBody) : Response<ResponseBody>

    @POST("/v1/media")
    suspend fun mediaCommand(@HeaderMap headers: Map<String, String?>, @Query(value = "action") action: String, @Body body: KeyActionTypeBody): Response<ResponseBody>
}
