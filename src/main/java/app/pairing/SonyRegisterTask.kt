/*
 * Registers with a TV using a PIN through the shared client on the IO dispatcher. Without a client
 * it does nothing, and errors are only printed.
 */
package app.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SonyRegisterTask(
    private val host: String,
    private val pin: String
) {

    suspend fun run() {
        try {
            val client = SonyRemoteState.client ?: return
            withContext(Dispatchers.IO) { client.registerDevice(ipAddress = host, pin = pin) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
