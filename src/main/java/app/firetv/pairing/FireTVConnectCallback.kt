/*
 * Reports a Fire TV connection attempt back to the device list on its main thread, whichever
 * thread invokes it.
 */
package app.firetv.pairing

import app.ui.DialogHelper
import app.ui.devices.ActivityTask
import com.connectsdk.device.ConnectableDevice
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity

/**
 * The device list's Fire TV connect result: the loading dialog closes; once paired the Fire TV becomes the connected
 * device, else the failure's message is shown.
 */
class FireTVConnectCallback(
    private val activity: ListDeviceActivity,
    private val fireTvDevice: ConnectableDevice?,
    private val device: ConnectableDevice
) : (Boolean, Throwable?) -> Unit {
    override fun invoke(success: Boolean, error: Throwable?) {
        activity.runOnUiThread {
            ActivityTask(activity, 2).run()
            if (success) {
                // The separate Fire TV device is used when one was given; otherwise the tapped
                // device is used.
                activity.connectNativeDevice(fireTvDevice ?: device)
            } else if (error != null) {
                DialogHelper.showDialog(activity, null, error.message)
            }
        }
    }
}
