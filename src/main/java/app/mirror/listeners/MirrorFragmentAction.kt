/*
 * Wraps one fragment action as a no-argument function, chosen by the action code, so that a dialog
 * button can run it later. Code 0 requests the notification permission, and 1 starts mirroring
 * through the main activity. Every other code opens the app's notification settings.
 */
package app.mirror.listeners

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import com.bumptech.glide.d_2

class MirrorFragmentAction(
    private val fragment: ScreenMirrorFragment,
    private val action: Int
) : () -> Unit {

    override fun invoke() {

        with(fragment) {
            when (action) {
                0 -> notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                1 -> {
                    // hasRequested is the channel-installed flag stored by the install check. When
                    // it is false, nothing runs, not even the log. A null callback skips mirroring
                    // but still logs the event.
                    if (hasRequested) {
                        (callback as MainActivity?)?.startMirroring()
                        val bundle = Bundle()
                        // This name is exactly 40 characters long, so the cap keeps it whole.
                        val eventName = "zz_start_mirror_after_check_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                        d_2.C().a.logEvent(eventName, bundle)
                    }
                }
                2 -> {
                    val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        data = Uri.parse("package:" + requireActivity().packageName)
                    }
                    requireContext().startActivity(settingsIntent)
                }
                else -> {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        data = Uri.parse("package:" + requireActivity().packageName)
                    }
                    requireContext().startActivity(intent)
                }
            }
        }
    }
}
