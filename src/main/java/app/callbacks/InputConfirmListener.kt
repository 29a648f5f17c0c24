/*
 * Passes the field's text exactly as typed, untrimmed, then drops the manager's reference to the
 * dialog, which closes itself after its positive button.
 */
package app.callbacks

import android.content.DialogInterface
import android.widget.EditText
import pairing.ConnectionManager
import pairing.PairingThread

/** The Android TV code dialog's OK: hands the code typed to the pairing thread (as Done does, EditorActionListener mode 2). */
class InputConfirmListener(
    val manager: ConnectionManager,
    val pairingThread: PairingThread,
    val etPin: EditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        pairingThread.setSecret(etPin.text.toString())
        manager.dialog = null
    }
}
