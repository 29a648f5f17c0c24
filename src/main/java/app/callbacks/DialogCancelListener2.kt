package app.callbacks

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * A single-choice dialog's item click (kind 2, the TV's input picker): keeps the checked index in the holder.
 */
class DialogCancelListener2(val state: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (state as Ref.IntRef).element = which
    }
}
