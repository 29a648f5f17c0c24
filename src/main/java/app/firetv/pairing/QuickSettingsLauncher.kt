/*
 * Runs quickSettingsCoroutine on the IO dispatcher, printing and swallowing any exception so
 * callers never see a failure.
 */
package app.firetv.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun quickSettingsLauncher(params: Map<String, String?>) {
    try {
        withContext(Dispatchers.IO) { quickSettingsCoroutine(params) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
