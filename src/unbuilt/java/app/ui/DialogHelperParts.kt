// Parts of app/ui/DialogHelper.kt that wait for other issues; they go back as they are: the first block (review counters,
// parseVideoResults, requestReview) at the top of the companion, before showDialog; the second (showInputDialog) after
// showDialog in the companion; the third (getSettingsStore) after the companion. showDialog and getNdkKeyHelper are built.
package app.ui
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.api.services.youtube.model.SearchResult
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.YTVideoItem
import app.callbacks.DialogCancelListener
import app.callbacks.EditorActionListener
import app.callbacks.PositiveClickListener
import C.j
import kotlin.math.min

        var showCount = 0
        var completedCount = 0
        var reviewInfo: ReviewInfo? = null
        lateinit var manager: ReviewManager

        // parseVideoResults, which stood here, is built (the YouTube screen).

        fun requestReview(activity: Activity, force: Boolean = false) {
            // Stops once two flows have completed. Otherwise showCount advances on every call,
            // even forced ones, so unforced calls 1 to 4 show only on calls 2 and 4.
            if (completedCount < 2 && (++showCount % 2 == 0 || force)) {
                // Without reviewInfo nothing is shown, but the call still used up its count.
                if (reviewInfo != null) {
                    Bundle().apply {
                        RemoteApplication.instance.let {
                            val event = "zz_review_inapp_request_show"
                            // event name is cut to at most 40 characters
                            it.firebaseAnalytics
                                .logEvent(event.substring(0, min(40, event.length)), this)
                        }
                    }

                    // onComplete also runs when the flow fails, so completedCount counts failed
                    // flows too.
                    manager.launchReviewFlow(activity, reviewInfo!!)
                        .addOnFailureListener (ReviewCallback(null))
                        .addOnCompleteListener (ReviewCallback(null))
                }
            }
        }


        /**
         * Back and outside touches can't dismiss this dialog. The neutral button and its colour
         * are added only when neutralButton is non-null.
         */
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
            val view = inflater.inflate(R.layout.fragment_input_dialog, null)
            val inputField = view.findViewById<EditText>(R.id.txtDialogInput).apply {
                this.inputType = inputType
            }
            builder.apply {
                setView(view)
                setTitle(title)
                setMessage(message)
                setCancelable(false)
                setPositiveButton(okButton, PositiveClickListener(2, inputField, successCallback))
                setNegativeButton(cancelButton, DialogClickListener(cancelCallback, 3))
                if (neutralButton != null) {
                    setNeutralButton(neutralButton, DialogClickListener(neutralCallback, 1))
                }
            }
            val dialog = builder.create()
            dialog.show()
            // getButton gives the buttons only once the dialog is shown, so colouring and the
            // watcher must come after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(j.getColor(context, R.color.colorAccent))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(j.getColor(context, R.color.colorAccent))
            if (neutralButton != null) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(j.getColor(context, R.color.colorAccent))
            }
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            inputField.setOnEditorActionListener(EditorActionListener(inputField, successCallback, dialog, 1))
            // Until the first edit the positive button keeps its default enabled state, even with
            // empty input.
            inputField.addTextChangedListener(ButtonEnableWatcher(button))
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            inputField.requestFocus()
        }

    @Synchronized
    fun getSettingsStore(): AppPreferences {
        if (AppPreferences.settingsStore == null) {
            AppPreferences.settingsStore = AppPreferences(0)
        }
        return AppPreferences.settingsStore!!
    }
