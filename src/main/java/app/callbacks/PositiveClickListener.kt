package app.callbacks

import android.content.DialogInterface
import android.widget.EditText

/**
 * A dialog's positive button. Kind 2 (DialogHelper.showInputDialog) hands the field's trimmed text to the callback,
 * as the field's Done key does (EditorActionListener mode 1). Kind 1 (DialogCallback's input picker) joins with its
 * screen.
 */
class PositiveClickListener(val kind: Int, val field: Any, val callback: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            2 -> (callback as ((String) -> Unit)?)?.invoke((field as EditText).text.toString().trim())
        }
    }
}
