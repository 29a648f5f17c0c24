/*
 * Speaks the Vizio SmartCast HTTPS API through a Retrofit service whose JSON bodies are plain maps
 * that Gson serializes. Pairing goes startPairing, then pair or cancelPairing with the challenge
 * type and token the start returned, every step naming the same DEVICE_ID. The auth token that
 * pairing yields is sent in the AUTH header of the input, key and launch calls.
 */
package app.api

import android.os.Build
import app.firetv.pairing.TrustAllHostnameVerifier
import app.tvremote.samsung.TrustAllManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import solmenia.app.tvremote.api.vizio.response.ListOfInputsResponse
import solmenia.app.tvremote.api.vizio.response.PairedResponse
import solmenia.app.tvremote.api.vizio.response.PairingResponse
import solmenia.app.tvremote.application.RemoteApplication
import java.security.SecureRandom
import javax.net.ssl.SSLContext

/**
 * The SmartCast API of the Vizio TV at baseUrl (https://<ip>:<port>/). The TV's certificate is self-signed, so
 * every certificate and host name is accepted, as for the other TVs.
 */
class VizioApiClient(baseUrl: String) : InputSource {
    private interface Service {
        @PUT("pairing/start")
        suspend fun start(@Body body: Map<String, @JvmSuppressWildcards Any?>): PairingResponse

        @PUT("pairing/pair")
        suspend fun pair(@Body body: Map<String, @JvmSuppressWildcards Any?>): PairedResponse

        @PUT("pairing/cancel")
        suspend fun cancel(@Body body: Map<String, @JvmSuppressWildcards Any?>)

        @GET("menu_native/dynamic/tv_settings/devices/name_input")
        suspend fun inputs(@Header("AUTH") auth: String): ListOfInputsResponse

        @PUT("key_command/")
        suspend fun keys(@Header("AUTH") auth: String, @Body body: Map<String, @JvmSuppressWildcards Any?>)

        @PUT("app/launch")
        suspend fun launch(@Header("AUTH") auth: String, @Body body: Map<String, @JvmSuppressWildcards Any?>)
    }

    private val service: Service

    // The TV pairs with one id for this phone.
    private val deviceId get() = RemoteApplication.instance.packageName

    init {
        // The one trust manager goes both into the TLS context and to OkHttp, which needs the same
        // one the socket factory was built with.
        val trustManager = TrustAllManager(2)
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), SecureRandom())
        val client = OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(TrustAllHostnameVerifier())
            .build()
        // Retrofit requires baseUrl to end in "/", or build throws IllegalArgumentException. The
        // relative paths above are resolved against it.
        service = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(Service::class.java)
    }

    override suspend fun startPairing() =
        service.start(mapOf("DEVICE_ID" to deviceId, "DEVICE_NAME" to Build.MODEL))

    override suspend fun pair(challengeType: Int, pin: String, pairingToken: Int) = service.pair(
        mapOf("DEVICE_ID" to deviceId, "CHALLENGE_TYPE" to challengeType, "RESPONSE_VALUE" to pin,
            "PAIRING_REQ_TOKEN" to pairingToken)
    )

    override suspend fun cancelPairing(challengeType: Int, pairingToken: Int) = service.cancel(
        mapOf("DEVICE_ID" to deviceId, "CHALLENGE_TYPE" to challengeType, "RESPONSE_VALUE" to "1111",
            "PAIRING_REQ_TOKEN" to pairingToken)
    )

    override suspend fun getInputList(auth: String) = service.inputs(auth)

    override suspend fun sendKeyCommands(auth: String, keys: List<Int>) = service.keys(
        auth, mapOf("KEYLIST" to keys.chunked(2).map { mapOf("CODESET" to it[0], "CODE" to it[1], "ACTION" to "KEYPRESS") })
    )

    override suspend fun launchApp(auth: String, message: String?, nameSpace: Int, appId: String) = service.launch(
        auth, mapOf("VALUE" to mapOf("MESSAGE" to message, "NAME_SPACE" to nameSpace, "APP_ID" to appId))
    )
}
