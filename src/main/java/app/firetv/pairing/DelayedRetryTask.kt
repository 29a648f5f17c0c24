/*
 * Runnable that makes the next pairing attempt when it runs: it calls
 * FireTVManager.launchAppAction with the attempt count raised by one. If logRetry is set, it logs
 * a retry analytics event first.
 */
package app.firetv.pairing

import android.content.Context
import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication

class DelayedRetryTask(private val context: Context, private val sessionId: String,
                       private val attempt: Int, private val onResult: (Boolean, Throwable?) -> Unit,
                       private val logRetry: Boolean) : Runnable {
    override fun run() {
        if (logRetry) {
            val bundle = Bundle()
            val eventName = "zz_retry_pairing_firetv"
            // Event names are cut to 40 characters
            RemoteApplication.instance.firebaseAnalytics.logEvent(
                eventName.substring(0, minOf(40, eventName.length)), bundle
            )
        }
        // The count grows by one on each run, so a task built with attempt 3 asks launchAppAction
        // for attempt 4.
        FireTVManager.launchAppAction(context, sessionId, attempt + 1, onResult)
    }
}
