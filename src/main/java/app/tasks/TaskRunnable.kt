package app.tasks

import android.content.Context
import androidx.core.content.ContextCompat
import solmenia.app.tvremote.R
import androidx.lifecycle.lifecycleScope
import app.mirror.listeners.RokuInstallCoroutine
import kotlinx.coroutines.launch
import model.CastMode
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import tvcast.AppState
import fensatix.FensaTixViewModel

/**
 * A runnable that performs one of several small tasks, chosen by [kind],
 * on [target] with [argument].
 *
 * Some of the tasks:
 * 1: Refreshes the device name, menu icon and mirror mode of [MainActivity].
 * 6: Tells the slideshow ([FensaTixViewModel]) that its photo's time is up: the activity moves to the next one.
 */
class TaskRunnable(
    /** The ID of this specific task behavior. */
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Each kind expects a fixed type for target and argument, and a mismatch throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            1 -> {
                // Refresh the connection state shown in MainActivity
                val mainActivity = target as MainActivity
                val connectedDevice = AppState.connectedDevice
                // With no connected device the title falls back to the app name.
                val deviceName = connectedDevice?.friendlyName ?: mainActivity.getString(R.string.app_name)
                mainActivity.setToolbarTitle(deviceName)
                val connected = argument as Boolean
                val deviceMenuItem = mainActivity.deviceMenuItem
                if (deviceMenuItem != null) {
                    val context: Context = mainActivity
                    // The menu icon shows whether a device is connected, taken from the Boolean
                    // argument.
                    val iconRes = if (connected) R.drawable.ic_device_connected else R.drawable.ic_device_not_connected
                    deviceMenuItem.icon = ContextCompat.getDrawable(context, iconRes)
                }
                // Rebuilds the options menu so that it reflects the new state.
                mainActivity.invalidateOptionsMenu()
                val navHostFragment = mainActivity.supportFragmentManager.findFragmentById(R.id.fragment)
                if (navHostFragment != null) {
                    val primaryNavigationFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
                    if (primaryNavigationFragment != null) {
                        // The mode update and the mirror event are done only when the current
                        // child fragment is a ScreenMirrorFragment.
                        val screenMirrorFragment = primaryNavigationFragment as? ScreenMirrorFragment
                        if (screenMirrorFragment != null) {
                            AppState.mode = if (AppState.isWebConnected()) {
                                if (AppState.isMiracastConnected() || AppState.isDirectConnected()) {
                                    CastMode.DIRECT
                                } else {
                                    CastMode.MIRACAST
                                }
                            } else {
                                CastMode.WEB
                            }
                            screenMirrorFragment.updateModeViews()
                            // The install coroutine runs in the fragment's lifecycle scope, so it
                            // is tied to the fragment's lifecycle, and only for a direct
                            // connection in DIRECT mode.
                            if (AppState.isDirectConnected() && AppState.mode == CastMode.DIRECT) {
                                screenMirrorFragment.lifecycleScope.launch(
                                    block = RokuInstallCoroutine(screenMirrorFragment, null, null)
                                )
                            }
                            ScreenMirrorFragment.logMirrorOpenEvent()
                        }
                    }
                }
            }
            6 -> (target as FensaTixViewModel).controlsVisible.value = true
        }
    }
}
