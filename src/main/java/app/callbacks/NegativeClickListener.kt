/*
 * dismiss() closes the dialog without firing its OnCancelListener, unlike the Cancel listeners
 * that call cancel().
 */
package app.callbacks

import android.content.DialogInterface

/** A dialog's dismissing button (kind 1: "Cancel" of the permission dialog). */
class NegativeClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
