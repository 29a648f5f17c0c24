package app.tasks

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.tvremote.input.MultiTextWatcher
import app.callbacks.DialogCancelListener2
import app.callbacks.EditorActionListener
import app.callbacks.InputConfirmListener
import pairing.ConnectionManager
import pairing.PairingThread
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
 * Any other kind (13, from PairingCallback): asks for the code the Android TV shows.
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
            else -> {
                // Present or display remote device pairing input field
                val connectionManager = target as ConnectionManager
                val pairingThread = argument as PairingThread
                try {
                    // The pairing dialog is built only while the manager still holds a pairing
                    // thread; otherwise this kind does nothing. Any exception from building or
                    // showing the dialog is caught and printed, so it never escapes run().
                    if (connectionManager.pairingThread != null) {
                        val builder = AlertDialog.Builder(connectionManager.context)
                        val dialogView = LayoutInflater.from(connectionManager.context).inflate(R.layout.dialog_pairing, null)
                        val etPin = dialogView.findViewById<EditText>(R.id.etPin)!!
                        builder.setView(dialogView)
                        builder.setTitle(connectionManager.context.getString(R.string.request_pairing_title))
                        builder.setMessage(connectionManager.context.getString(R.string.request_pairing))
                        // Not cancelable, so the dialog closes only through its OK or Cancel
                        // button.
                        builder.setCancelable(false)
                        builder.setPositiveButton(connectionManager.context.getString(R.string.ok),
                            InputConfirmListener(connectionManager, pairingThread, etPin))
                        builder.setNegativeButton(connectionManager.context.getString(R.string.cancel),
                            DialogCancelListener2(connectionManager, 3))
                        val dialog = builder.create()
                        // The dialog is kept on the manager, so the manager holds the open pairing
                        // dialog.
                        connectionManager.dialog = dialog
                        dialog.show()
                        // getButton returns null until the dialog has been shown, so the button
                        // colours can only be set after show(); -1 and -2 are the positive and
                        // negative buttons.
                        dialog.getButton(-1).setTextColor(ContextCompat.getColor(connectionManager.context, R.color.colorTextNode1))
                        dialog.getButton(-2).setTextColor(ContextCompat.getColor(connectionManager.context, R.color.colorTextNode1))
                        val btnOk = dialog.getButton(-1)
                        etPin.setOnEditorActionListener(EditorActionListener(connectionManager, pairingThread, etPin))
                        // btnOk is the positive button fetched after show(), so the watcher is
                        // given a real button.
                        etPin.addTextChangedListener(MultiTextWatcher(btnOk, 2))
                        // The soft input mode is set only when the dialog has a window.
                        if (dialog.window != null) {
                            dialog.window!!.setSoftInputMode(5)
                        }
                        // Focus goes to the PIN field so the user can type the PIN at once.
                        etPin.requestFocus()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
