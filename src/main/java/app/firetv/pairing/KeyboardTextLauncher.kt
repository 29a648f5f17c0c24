/*
 * Runs keyboardTextCoroutine on the IO dispatcher and prints and swallows any exception, including
 * an unset remoteApi, so callers see no failure.
 */
package app.firetv.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun keyboardTextLauncher(params: Map<String, String?>, text: String) {
    try {
        withContext(Dispatchers.IO) { keyboardTextCoroutine(params, text) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
