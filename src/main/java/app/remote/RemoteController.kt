/*
 * Holds the shared client and the app candidates, and sends keys and text to the client on new
 * coroutines. Each send logs a Firebase Analytics event. Key sends run on the main dispatcher.
 * Text sends run on IO under a supervisor job.
 */
package app.remote

import android.os.Bundle
import app.client.RokuClient
import app.model.RemoteKey
import solmenia.app.tvremote.application.RemoteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object RemoteController {
    /**
     * While this is null, every send here is silently skipped.
     */
    var client: RokuClient? = null
    var candidates: List<Any?> = emptyList()
    // Whether the TV is assumed to be on; flipped after each power key press
    var powerOn: Boolean = true

    fun sendKey(key: RemoteKey) {
        val bundle = Bundle()
        // Event name cut to at most 40 characters
        val eventName = "zz_send_key_press".let { it.substring(0, minOf(40, it.length)) }
        val appInstance = RemoteApplication.instance

        val firebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
        firebaseAnalytics.logEvent(eventName, bundle)

        val coroutineLauncher = CoroutineScope(Dispatchers.Main)

        coroutineLauncher.launch {
            // Every key except POWER_OFF sends its own command. POWER_OFF alternates: with powerOn
            // true it sends PowerOff; otherwise it sends PowerOn then Home. The flag flips even
            // when no client is set.
            if (key != RemoteKey.POWER_OFF) {
                client?.send(key.command)
            } else if (RemoteController.powerOn) {
                client?.send("PowerOff")
                RemoteController.powerOn = !RemoteController.powerOn
            } else {
                client?.send("PowerOn")
                client?.send("Home")
                RemoteController.powerOn = !RemoteController.powerOn
            }
        }
    }

    fun sendText(text: String) {
        val coroutineLauncher = CoroutineScope(
            SupervisorJob() + Dispatchers.IO
        )

        coroutineLauncher.launch {
            // The whole text goes out as one Lit_ command, unlike TypeTextAction's per-character
            // loop.
            client?.send("Lit_${text}")
        }

        val bundle = Bundle()
        // Event name cut to at most 40 characters
        val eventName = "zz_send_text".let { it.substring(0, minOf(40, it.length)) }
        val appInstance = RemoteApplication.instance

        val firebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
