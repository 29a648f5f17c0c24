/*
 * The roles of field and callback swap with kind. Kind 1 takes field as the handler and callback
 * as the index holder; other kinds take field as the EditText.
 */
package app.callbacks

import android.content.DialogInterface
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * A dialog's OK button. Kind 1 (the TV's input picker, DialogCallback mode 0): hands the checked index to the handler;
 * kind 2 (the input dialog): hands the field's trimmed text to the callback, if any.
 */
class PositiveClickListener(val kind: Int, val field: Any, val callback: Any?) : DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) {
            (field as (Any?) -> Any).invoke((callback as Ref.IntRef).element)
            return
        }
        (callback as ((String) -> Unit)?)?.invoke((field as EditText).text.toString().trim())
    }
}
