package app.ui

import android.content.DialogInterface

/** A dialog button that runs its action (kind 0). */
class DialogClickListener(val action: () -> Any?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action()
    }
}
