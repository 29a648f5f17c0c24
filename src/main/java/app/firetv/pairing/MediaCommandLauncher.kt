/*
 * Sends a media command on the IO dispatcher and swallows any error.
 */
package app.firetv.pairing

import keys.KeyAction2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mediaCommandLauncher(params: Map<String, String?>, command: KeyAction2) {
    try {
        withContext(Dispatchers.IO) { mediaCommandTask(params, command) }
    } catch (e: Exception) {
        // Failures, including a null remoteApi, are only printed, so callers get no success
        // signal.
        e.printStackTrace()
    }
}
