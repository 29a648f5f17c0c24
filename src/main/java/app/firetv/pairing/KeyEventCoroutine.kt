/*
 * Sends a key command on the IO dispatcher. KEY_DOWN_UP uses the plain command request, and every
 * other action uses the key-specific request; failures are printed, not rethrown.
 */
package app.firetv.pairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import keys.KeyAction2
import keys.KeyAction3

suspend fun keyEventCoroutine(params: Map<String, String?>, keyAction: KeyAction2, keyCode: KeyAction3) {
    try {
        if (keyCode == KeyAction3.KEY_DOWN_UP) {
            withContext(Dispatchers.IO) { remoteCommandTask(params, keyAction) }
        } else {
            withContext(Dispatchers.IO) { remoteKeyCommandTask(params, keyAction, keyCode) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
