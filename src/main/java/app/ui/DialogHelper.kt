/*
 * Builds the app's AlertDialogs and turns YouTube search results into list items. showDialog shows
 * a message with an OK button and an optional Cancel button. showInputDialog inflates an input
 * layout, wires its buttons, the keyboard action and a watcher that enables OK only for non-blank
 * text, and then shows the keyboard. The companion counters are shared app-wide, and a member
 * method lazily provides one shared native key helper.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.callbacks.EditorActionListener
import app.callbacks.PositiveClickListener
import solmenia.app.tvremote.R
import app.callbacks.DialogCancelListener
import solmenia.app.tvremote.helper.NDKNativeKeyHelper
import com.google.api.services.youtube.model.SearchResult
import solmenia.app.tvremote.model.YTVideoItem

class DialogHelper {

    companion object {
        var showCount = 0
        /**
         * Incremented by ReviewCallback each time an in-app review task completes.
         */
        var completedCount = 0
        /**
         * Walks the iterator once and keeps only entries whose id kind is a video, mapping each to
         * its video id, title, channel title and medium thumbnail URL; for example, three results
         * of which one is a channel give two items.
         */
        fun parseVideoResults(videoResults: Iterator<SearchResult>): ArrayList<YTVideoItem> {
            val items = arrayListOf<YTVideoItem>()
            // An empty iterator only prints a notice, and the method returns an empty list.
            if (!videoResults.hasNext()) {
                println(" There aren't any results for your query.")
            }

            while (videoResults.hasNext()) {
                val singleVideo = videoResults.next()
                if (singleVideo.id.kind == "youtube#video") {
                    val thumbnail = singleVideo.snippet.thumbnails.medium
                    items.add(
                        YTVideoItem(
                            singleVideo.id.videoId,
                            singleVideo.snippet.title,
                            singleVideo.snippet.channelTitle,
                            thumbnail.url
                        )
                    )
                }
            }
            return items
        }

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
                // isCancelable only decides whether the Cancel button is added.
                if (isCancelable) {
                    setNegativeButton(context.getString(R.string.button_cancel), DialogCancelListener(1))
                }
            }.create()
            dialog.show()
        }

        fun showInputDialog(
            context: Context,
            title: String?,
            message: String?,
            okButton: String?,
            cancelButton: String?,
            neutralButton: String?,
            inputType: Int,
            successCallback: ((String) -> Unit)?,
            cancelCallback: (() -> Unit)?,
            neutralCallback: (() -> Unit)?
        ) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent because the dialog hosts the view through setView.
            val view = inflater.inflate(R.layout.fragment_input_dialog, null)
            val inputField = view.findViewById<EditText>(R.id.txtDialogInput)!!.apply {
                this.inputType = inputType
            }
            builder.apply {
                setView(view)
                setTitle(title)
                setMessage(message)
                // Back presses and outside taps cannot close this dialog.
                setCancelable(false)
                setPositiveButton(okButton, PositiveClickListener(2, inputField, successCallback))
                setNegativeButton(cancelButton, DialogClickListener(cancelCallback, 3))
                if (neutralButton != null) {
                    setNeutralButton(neutralButton, DialogClickListener(neutralCallback, 1))
                }
            }
            val dialog = builder.create()
            dialog.show()
            // The dialog's buttons can be fetched only after show(), so coloring and the watcher
            // setup must come after it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            if (neutralButton != null) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            inputField.setOnEditorActionListener(EditorActionListener(inputField, successCallback, dialog, 1))
            // Toggles the OK button as the text changes, enabling it only while the trimmed text
            // is non-empty.
            inputField.addTextChangedListener(ButtonEnableWatcher(button))
            // Keeps the soft keyboard visible, and requesting focus sends typing into the field.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            inputField.requestFocus()
        }
    }

    /**
     * Creates the shared NDKNativeKeyHelper on the first call and returns that same instance
     * afterwards; the lock is held on this DialogHelper object.
     */
    @Synchronized
    fun getNdkKeyHelper(): NDKNativeKeyHelper {
        if (NDKNativeKeyHelper.instance == null) {
            NDKNativeKeyHelper.instance = NDKNativeKeyHelper()
        }
        return NDKNativeKeyHelper.instance!!
    }
}
