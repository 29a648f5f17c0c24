/*
 * Interprets target by kind: an index holder for kind 2, otherwise the ConnectionManager. Passing
 * the wrong object therefore throws ClassCastException on the click.
 */
package app.callbacks

import android.content.DialogInterface
import app.ui.devices.ActivityTask
import kotlin.jvm.internal.Ref
import pairing.ConnectionManager

/**
 * A dialog button, chosen by kind. Kind 2 (a single-choice dialog's item click, the TV's input picker): keeps the
 * checked index in the holder. Kind 3 (the Android TV code dialog's Cancel): pairing is given up, the connection
 * closed and the device list's loading dialog dismissed.
 */
class DialogCancelListener2(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 2) {
            (target as Ref.IntRef).element = which
            return
        }
        val manager = target as ConnectionManager
        // The dialog reference is cleared before disconnecting, so the manager no longer holds the
        // closing dialog.
        manager.dialog = null
        manager.disconnect()
        manager.activityHolder.activity.runOnUiThread(ActivityTask(manager.activityHolder.activity, 2))
    }
}
