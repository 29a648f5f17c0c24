/*
 * Dismisses the dialog, then reads both fields, strips leading and trailing characters at or below
 * space, and passes the two values to the optional callback.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import android.widget.EditText

class InputDialogClickListener (val dialog: AlertDialog, val inputField: EditText, val secondInputField: EditText, val callback: ((String, String) -> Unit)?) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        val value = inputField.text.toString().trim { it <= ' ' }
        val secondaryValue = secondInputField.text.toString().trim { it <= ' ' }
        if (callback != null) {
            callback.invoke(value, secondaryValue)
        }
    }
}
