/*
 * Talks to a Sony TV over HTTP. JSON-RPC bodies built by rpc go to accessControl and appControl,
 * and remote keys go as SOAP to IRCC, all as blocking Retrofit calls through service.
 * registerDevice must succeed first: it stores the TV's auth cookie value, and every other call
 * sends it back as "auth=<id>". While service is unset, each call returns null and sends nothing.
 */
package api

import android.os.Build
import android.util.Base64
import app.pairing.SonyRemoteState
import app.ui.AppPreferences
import org.json.JSONObject
import retrofit2.Response
import solmenia.app.tvremote.api.sony.SonyService

/**
 * The Sony TV client ListDeviceActivity sets up (its `service` a Retrofit SonyService at http://IP/); the
 * pairing tasks call it off the main thread. Registration keeps the TV's auth cookie as the registered id.
 */
class SonyApiClient {
    var service: SonyService? = null

    /**
     * Every body has id 1 and version "1.0", and params keeps the vararg order. So
     * rpc("getApplicationList") sends an empty params list, and rpc("setTextForm", text) sends
     * [text].
     */
    private fun rpc(method: String, vararg params: Any) =
        mapOf("method" to method, "params" to params.toList(), "id" to 1, "version" to "1.0")

    /** actRegister with the PIN the TV shows (none: the TV shows one); a refused PIN answers 401 and registers nothing. */
    fun registerDevice(ipAddress: String, pin: String?): Response<String>? {
        val clientId = "TV Remote:${SonyRemoteState.sessionId}"
        val body = rpc("actRegister",
            mapOf("clientid" to clientId, "nickname" to Build.MODEL, "level" to "private"),
            listOf(mapOf("value" to "yes", "function" to "WOL")))
        // With a PIN, the header is Basic over ":<pin>", which is an empty user name with the PIN
        // as password. A null PIN sends no Authorization header at all.
        val auth = pin?.let { "Basic " + Base64.encodeToString(":$it".toByteArray(), Base64.NO_WRAP) }
        // execute blocks until the TV answers. It throws IOException when the TV cannot be
        // reached, and that exception goes on to the caller.
        val response = service?.accessControl("http://$ipAddress/sony/accessControl", auth, body)?.execute()
        // Only the first auth cookie counts: for "auth=abc; Path=/" the stored id is "abc". With
        // no such cookie, or on a failed answer, nothing is saved, and the response still goes
        // back to the caller.
        val cookie = response?.headers()?.values("Set-Cookie")?.firstOrNull { it.startsWith("auth=") }
        if (response != null && response.isSuccessful && cookie != null) {
            SonyRemoteState.deviceId = ipAddress
            SonyRemoteState.saveRegisteredId(ipAddress, cookie.substringAfter("auth=").substringBefore(';'))
            // The session the client id was made from: the next connect to this TV registers under the same id (ListDeviceActivity).
            AppPreferences.getInstance()!!.putValue(JSONObject(AppPreferences.getInstance()!!.getSonySessions() + (ipAddress to SonyRemoteState.sessionId)).toString(), "sony_sessions")
        }
        return response
    }

    fun getAppList(host: String, registeredId: String): Response<String>? =
        service?.appControl("http://$host/sony/appControl", "auth=$registeredId", rpc("getApplicationList"))?.execute()

    fun launchApp(host: String, registeredId: String, uri: String): Response<String>? =
        service?.appControl("http://$host/sony/appControl", "auth=$registeredId",
            rpc("setActiveApp", mapOf("uri" to uri)))?.execute()

    fun sendText(host: String, registeredId: String, text: String): Response<String>? =
        service?.appControl("http://$host/sony/appControl", "auth=$registeredId", rpc("setTextForm", text))?.execute()

    /** An IRCC code (base64, e.g. Volume-up "AAAAAQAAAAEAAAASAw==") as the TV's SOAP action. */
    fun sendCommand(host: String, registeredId: String, code: String): Response<String>? {
        // The code goes into IRCCCode as it is, since a base64 code holds no character that XML
        // would need escaped.
        val envelope = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" +
            "<u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\"><IRCCCode>$code</IRCCCode></u:X_SendIRCC>" +
            "</s:Body></s:Envelope>"
        return service?.ircc("http://$host/sony/IRCC", "auth=$registeredId",
            "\"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"", "text/xml; charset=UTF-8", envelope)?.execute()
    }
}
