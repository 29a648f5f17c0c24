/*
 * Sends one command string to a TV through the shared client on the IO dispatcher. Without a
 * client it does nothing, and exceptions are only printed.
 */
package app.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SonyCommandTask(
    private val host: String,
    private val registeredId: String,
    private val text: String
) {

    suspend fun run() {
        try {
            val client = SonyRemoteState.client ?: return
            val response = withContext(Dispatchers.IO) { client.sendCommand(host, registeredId, text) }
            response?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
