/*
 * Reports the outcome of an in-app review task. Completion increments DialogHelper.completedCount
 * and logs "zz_review_inapp_completed", while failure logs "zz_review_inapp_failed". Each event
 * goes to Firebase Analytics with an empty parameter bundle. In both cases the optional callback
 * runs after logging.
 */
package app.ui

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import solmenia.app.tvremote.application.RemoteApplication
import kotlin.math.min

class ReviewCallback(val callback: (() -> Unit)?) : OnFailureListener, OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        DialogHelper.completedCount++
        Bundle().apply {
            RemoteApplication.instance.let {
                // Both event names are shorter than 40 characters, so the cut leaves them whole.
                val event = "zz_review_inapp_completed"
                // event name is cut to at most 40 characters
                it.firebaseAnalytics
                    .logEvent(event.substring(0, min(40, event.length)), this)
            }
        }
        callback?.invoke()
    }

    override fun onFailure(exception: Exception) {
        Bundle().apply {
            RemoteApplication.instance.let {
                val event = "zz_review_inapp_failed"
                // event name is cut to at most 40 characters
                it.firebaseAnalytics
                    .logEvent(event.substring(0, min(40, event.length)), this)
            }
        }
        callback?.invoke()
    }
}
