/*
 * Opens an app on the TV on the IO dispatcher, printing and discarding any exception.
 */
package app.firetv.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openAppLauncher(params: Map<String, String?>, appId: String) {
    try {
        withContext(Dispatchers.IO) { openAppTask(params, appId) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
