package app.mirror.listeners

import android.app.ProgressDialog
import android.os.Bundle
import app.remote.RemoteController
import app.ui.auth.ActionCallback
import com.connectsdk.service.RokuService
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import solmenia.app.tvremote.application.RemoteApplication
import kotlinx.coroutines.withContext
import tvcast.AppState
import tvcast.RokuLaunchCallback

/**
 * Checks on the IO dispatcher whether channel code is installed, and counts a missing client as
 * not installed. The screen launches it in its lifecycle scope; onDone runs at the end (the third
 * argument, the continuation of the code's compiled form, is not used).
 */
class RokuInstallCoroutine(
    private val fragment: ScreenMirrorFragment,
    private val onDone: (() -> Unit)?,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val channel = code
            val client = RemoteController.client
            val check = if (client == null) {
                false
            } else {
                withContext(Dispatchers.IO) { client.isChannelInstalled(channel) }
            }
            // MirrorFragmentAction option 1 starts mirroring only when this is true.
            hasRequested = check
            // Ask the TV to open the channel in its store when it is not installed
            if (!hasRequested) {
                // A detached fragment skips the store launch, but the request event is still logged.
                context?.let {
                    val dialog = ProgressDialog(it)
                    dialog.setMessage(getString(R.string.roku_install_processing))
                    dialog.show()
                    val launchAction = ActionCallback(2, dialog, this)
                    // With no device or no RokuService capability, nothing is launched.
                    AppState.connectedDevice?.let { device ->
                        val rokuService = device.getCapability(RokuService::class.java)
                        rokuService?.launchAppStore(code, RokuLaunchCallback(launchAction))
                    }
                }
                val bundle = Bundle()
                val eventName = "zz_request_install_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
            } else {
                val bundle = Bundle()
                val eventName = "zz_roku_channel_installed".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
            }
            // Runs in both cases right after the request, without waiting for the store launch callback.
            onDone?.invoke()
        }
    }
}
