/*
 * Sends a list of Vizio key command codes with the stored auth token on the IO dispatcher. A null
 * api or token means nothing is sent, and no error reaches the caller.
 */
package app.tvremote.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

public suspend fun sendItemsCoroutine(items: ArrayList<Int>) {
    try {
        val api = VizioPairingManager.api ?: return
        val authToken = VizioPairingManager.authToken!!
        withContext(Dispatchers.IO) {
            api.sendKeyCommands(authToken, items)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
