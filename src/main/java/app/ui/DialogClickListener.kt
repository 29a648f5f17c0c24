/*
 * The button and dialog are ignored, and the callback's result is dropped. A null callback does
 * nothing.
 */
package app.ui

import android.content.DialogInterface

/**
 * A dialog button that runs its callback, if any.
 */
class DialogClickListener(val callback: (() -> Any?)?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.invoke()
    }
}
