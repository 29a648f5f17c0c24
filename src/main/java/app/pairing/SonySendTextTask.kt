/*
 * Sends free text to a TV through the shared client on the IO dispatcher and is launched from
 * SonyRemoteState.sendText. Without a client it skips the call, and it only prints errors.
 */
package app.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SonySendTextTask(
    private val host: String,
    private val registeredId: String,
    private val text: String
) {

    suspend fun run() {
        try {
            val client = SonyRemoteState.client ?: return
            val response = withContext(Dispatchers.IO) { client.sendText(host, registeredId, text) }
            response?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
