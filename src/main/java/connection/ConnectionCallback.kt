/*
 * Does all its work through runOnUiThread, so it may be called from any thread.
 */
package connection

import android.widget.Toast
import app.ui.devices.ActivityTask
import com.connectsdk.device.ConnectableDevice
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity

/**
 * The device list's end of an Android TV connection (ConnectionManager.activityHolder): the list and the TV picked.
 * A failure closes the loading dialog and says why: newPin is true when the TV refused the code entered.
 */
class ConnectionCallback(val activity: ListDeviceActivity, val device: ConnectableDevice) {
    fun onConnectionFailed(newPin: Boolean) {
        activity.runOnUiThread {
            // Runs directly rather than being posted, so the kind-2 ActivityTask finishes before
            // the toast is made. The toast's message depends only on newPin.
            ActivityTask(activity, 2).run()
            val message = if (newPin) R.string.androidtv_wrong_code else R.string.androidtv_connect_failed
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
