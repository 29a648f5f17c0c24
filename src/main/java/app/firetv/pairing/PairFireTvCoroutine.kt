/*
 * Makes one pairing attempt by requesting the auth challenge on IO and moving to PIN entry if it
 * succeeds. If the response is unsuccessful or an exception is thrown, attempts below 10 call
 * launchTurnstile and post a DelayedRetryTask to the main looper three seconds later. At attempt
 * 10 or above, it reports failure through onResult instead.
 */
package app.firetv.pairing

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import solmenia.app.tvremote.application.RemoteApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun pairFireTvCoroutine(context: Context, sessionId: String,
                                onResult: (Boolean, Throwable?) -> Unit, attempt: Int) {
    try {
        // A result that is not a Response fails this cast and is handled by the catch branch like
        // any other failure.
        val response = withContext(Dispatchers.IO) { showAuthChallengeCoroutine() } as Response<*>
        if (response.isSuccessful) {
            FireTVManager.showPinInput(context, sessionId, onResult)
        } else if (attempt >= 10) {
            onResult(false, Error("Something error, try again."))
        } else {
            withContext(Dispatchers.IO) { launchTurnstileCoroutine() }
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedRetryTask(context, sessionId, attempt, onResult, true), 3000L
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Same cap as above. The retry event is logged here, and the task is built with logging
        // off, so each retry is logged once.
        if (attempt >= 10) {
            onResult(false, e)
            val bundle = Bundle()
            val eventName = "zz_firetv_show_pin_failed"
            // Event names are cut to 40 characters
            RemoteApplication.instance.firebaseAnalytics.logEvent(
                eventName.substring(0, minOf(40, eventName.length)), bundle
            )
        } else {
            val bundle = Bundle()
            val eventName = "zz_retry_pairing_firetv"
            RemoteApplication.instance.firebaseAnalytics.logEvent(
                eventName.substring(0, minOf(40, eventName.length)), bundle
            )
            withContext(Dispatchers.IO) { launchTurnstileRetryCoroutine() }
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedRetryTask(context, sessionId, attempt, onResult, false), 3000L
            )
        }
    }
}
