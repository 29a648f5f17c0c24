package app.callbacks

import android.content.DialogInterface
import app.ui.devices.ActivityTask
import pairing.ConnectionManager

/**
 * A dialog button, chosen by kind. Kind 3 (the Android TV code dialog's Cancel): pairing is given up, the connection
 * closed and the device list's loading dialog dismissed. (Kind 2, DialogCallback's input choice, comes with DialogCallback.)
 */
class DialogCancelListener2(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val manager = target as ConnectionManager
        manager.dialog = null
        manager.disconnect()
        manager.activityHolder.activity.runOnUiThread(ActivityTask(manager.activityHolder.activity, 2))
    }
}
