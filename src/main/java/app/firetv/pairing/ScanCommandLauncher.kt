/*
 * Runs a scan command on the IO dispatcher; errors are printed and never reach the caller.
 */
package app.firetv.pairing

import keys.KeyAction3
import keys.KeyAction2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanCommandLauncher(params: Map<String, String?>, scanData: KeyAction2, keyCommand: KeyAction3) {
    try {
        withContext(Dispatchers.IO) { scanCommandTask(params, scanData, keyCommand) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
