/*
 * Collapses every outcome into one Throwable, where null means success. Once the network work
 * ends, it reports that value to both callbacks.
 */
package app.pairing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Registers the app with the Sony TV at ipAddress (actRegister through SonyRemoteState.client, which saves the
 * registration): without a PIN first, which makes the TV show one, then with the PIN the user typed. callback hears
 * whether the TV registered the app; pairingCallback hears it with the refusal (the TV's error code as the message,
 * "401" for a wrong PIN) or the failure.
 */
class SendPinCodeCoroutine(
    private val pin: String?,
    private val pairingCallback: ConnectResultCallback?,
    private val ipAddress: String,
    private val callback: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val error: Throwable? = try {
            // The request runs on Dispatchers.IO. The callbacks below run back on the launching
            // dispatcher, which is Main when MultiActionCallback starts it.
            withContext(Dispatchers.IO) {
                val response = SonyRemoteState.client?.registerDevice(ipAddress, pin)
                // Without a client, the error's message is null. On a failed response, the body is
                // parsed as JSON and the first item of its "error" array becomes the message; for
                // example, {"error":[401]} gives "401".
                if (response != null && response.isSuccessful) null
                else Error(response?.errorBody()?.string()?.let { JSONObject(it).optJSONArray("error")?.opt(0)?.toString() })
            }
        } catch (e: Exception) {
            // Any exception, including a JSONException from a body that is not JSON, becomes the
            // reported error.
            e.printStackTrace()
            e
        }
        // callback runs first and hears only the Boolean.
        callback?.invoke(error == null)
        pairingCallback?.invoke(error == null, error)
    }
}
