/*
 * Sends a launch-app request for a VizioApp to the paired TV on the IO dispatcher.
 */
package app.tvremote.actions

import solmenia.app.tvremote.model.VizioApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launch App Request
 */
public suspend fun launchAppCoroutine(app: VizioApp) {
    try {
        val app2 = VizioPairingManager.api ?: return
        // A null token throws here and lands in the catch, so no request goes out; a null api
        // returns silently.
        val authToken = VizioPairingManager.authToken!!
        val nameSpace = app.nameSpace
        val appId = app.appId
        val message = app.message
        withContext(Dispatchers.IO) {
            app2.launchApp(authToken, message, nameSpace, appId)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
