/*
 * cancel() also fires the dialog's OnCancelListener before dismissing it, which a plain dismiss
 * would skip.
 */
package app.callbacks

import android.content.DialogInterface

/**
 * A dialog's Cancel button: cancels the dialog.
 */
class DialogCancelListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
