// Parts of app/ui/DialogHelper.kt that cannot compile: requestReview needs the Play In-App Review library (ReviewManager,
// ReviewInfo; not served), getSettingsStore an AppPreferences(0) store the built AppPreferences does not have; nothing calls
// either. requestReview and its fields went at the top of the companion, before showDialog (the review counters, which ReviewCallback counts, are built); the other (getSettingsStore) after the companion. showDialog and getNdkKeyHelper are built.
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

        /**
         * requestReview reads this only after a null check. Nothing here assigns it, so the review
         * flow can start only once other code stores a ReviewInfo.
         */
        var reviewInfo: ReviewInfo? = null
        /**
         * This is lateinit, so reading it before it is assigned throws
         * UninitializedPropertyAccessException. requestReview reaches it only when reviewInfo is
         * set.
         */
        lateinit var manager: ReviewManager

        // parseVideoResults, which stood here, is built (the YouTube screen).

        fun requestReview(activity: Activity, force: Boolean = false) {
            // Stops once two flows have completed. Otherwise showCount advances on every call,
            // even forced ones, so unforced calls 1 to 4 show only on calls 2 and 4.
            if (completedCount < 2 && (++showCount % 2 == 0 || force)) {
                // Without reviewInfo nothing is shown, but the call still used up its count.
                if (reviewInfo != null) {
                    // apply makes the new, empty Bundle the receiver, so this inside the block is
                    // the Bundle that logEvent gets as the event's parameters.
                    Bundle().apply {
                        RemoteApplication.instance.let {
                            // The name has 28 characters, so min(40, 28) is 28 and substring keeps
                            // it whole. The cut only changes names longer than 40.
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



    @Synchronized
    fun getSettingsStore(): AppPreferences {
        if (AppPreferences.settingsStore == null) {
            AppPreferences.settingsStore = AppPreferences(0)
        }
        // Every call after the first returns the same AppPreferences object for as long as the
        // shared field stays set.
        return AppPreferences.settingsStore!!
    }
