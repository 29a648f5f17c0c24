/*
 * Builds its content in code: a centred vertical column with the spinner over the label.
 * Cancelling is off, so only hideDialog or release closes it.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A modal spinner with an optional text, shown while a TV connects.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val label = TextView(context)

    init {
        setCancelable(false)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        content.addView(ProgressBar(context))
        content.addView(label)
        setContentView(content)
    }

    fun setLoadingText(text: String?) {
        label.text = text
        // Null hides the label and leaves no space for it, while an empty string keeps it visible
        // but blank.
        label.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    fun showDialog() = show()

    fun hideDialog() {
        // When the dialog is already hidden, this does nothing.
        if (isShowing) dismiss()
    }

    fun release() = dismiss()
}
