package app.ui

import android.app.AlertDialog
import android.content.Context
import solmenia.app.tvremote.R
import app.callbacks.DialogCancelListener

class DialogHelper {

    companion object {
        /**
         * isCancelable only decides whether a Cancel button is added; the dialog itself is always
         * cancelable.
         */
        fun showDialog(
            context: Context,
            title: String?,
            message: String?,
            buttonTitle: String = context.getString(R.string.button_ok),
            isCancelable: Boolean = true,
            successCallback: (() -> Unit)? = null
        ) {
            val dialog = AlertDialog.Builder(context).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(true)
                setPositiveButton(buttonTitle, DialogClickListener(successCallback, 0))
                if (isCancelable) {
                    setNegativeButton(context.getString(R.string.button_cancel), DialogCancelListener(1))
                }
            }.create()
            dialog.show()
        }
    }
}
