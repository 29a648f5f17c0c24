/*
 * Types text through typeText on the IO dispatcher when a client is set. Any exception is printed
 * rather than rethrown.
 */
package app.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendTextAction(private val text: String) {
    public suspend fun run() {
        try {
            val client = RemoteController.client
            if (client != null) {
                withContext(Dispatchers.IO) { typeText(client, text) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
