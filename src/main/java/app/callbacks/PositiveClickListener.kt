package app.callbacks

import android.content.DialogInterface
import android.widget.EditText

/**
 * The input dialog's OK button (kind 2): hands the field's trimmed text to the callback, if any.
 */
class PositiveClickListener(val kind: Int, val field: EditText, val callback: ((String) -> Unit)?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback?.invoke(field.text.toString().trim())
    }
}
