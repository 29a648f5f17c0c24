package app.ui.auth

import android.app.Activity
import android.content.Context
import app.ui.DialogHelper
import solmenia.app.tvremote.R
import viewmodel.LoadingViewModel

// kind selects which handler body runs for the given receiver and argument
class ActionCallback(val kind: Int, val receiver: Any?, val argument: Any?) : (Any?) -> Any {
    /**
     * value's type depends on kind: a Throwable for 0 and 1, a Boolean for 2, an Event for any
     * other kind. A mismatched pairing fails with ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        val unit = Unit
        when (kind) {
            0 -> {
                val exception = value as Throwable
                (receiver as GooglePhotosViewModel).apply {
                    // Kind 0 is the error handler of the token exchange. It ends the loading state
                    // and raises the error flag before the dialog is shown.
                    loading.setValue(false)
                    errorState.setValue(true)
                    val context = argument as Context
                    DialogHelper.showDialog(
                        context,
                        context.getString(R.string.title_notify),
                        exception.localizedMessage,
                        context.getString(R.string.msg_ok),
                        // No Cancel button (the call was written with a null negative text).
                        false
                    )
                    exception.printStackTrace()
                }
            }
            1 -> {
                val exception = value as Throwable
                (receiver as LoadingViewModel).apply {
                    setLoading(false)
                    setError(true)
                    (argument as Activity).apply {
                        // A finishing activity has no usable window for a dialog, so the dialog is
                        // skipped then.
                        if (!isFinishing) {
                            DialogHelper.showDialog(
                                this,
                                getString(R.string.title_notify),
                                exception.localizedMessage,
                                getString(R.string.msg_ok),
                                // No Cancel button (the call was written with a null negative text).
                                false
                            )
                        }
                    }
                }
            }
        }
        // Every kind returns the same unit value.
        return unit
    }
}
