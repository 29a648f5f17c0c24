/*
 * Completes the PIN pairing step. It verifies the PIN on the IO dispatcher, and on success it
 * stores and persists the returned client token, tells the caller and starts loading the app list.
 * A failed network call, a rejected PIN and exceptions in the follow-up steps all reach the
 * callback as false with an error.
 */
package app.firetv.pairing

import android.os.Bundle
import solmenia.app.tvremote.api.firetv.response.VerifyPinResponseBody
import solmenia.app.tvremote.application.RemoteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun submitPinCoroutine(pin: String, deviceId: String, callback: Function2<Boolean, Throwable?, Unit>) {
    val response: Response<VerifyPinResponseBody>
    try {
        // Runs on the IO dispatcher so the caller's Main coroutine is not blocked; if the call
        // throws, the function reports the exception and ends.
        response = withContext(Dispatchers.IO) { verifyPinCoroutine(pin) }
    } catch (e: Exception) {
        e.printStackTrace()
        callback.invoke(false, e)
        return
    }

    try {
        // The returned description is the client token
        val descriptionVal = response.body()?.description
        
        // An empty or missing description counts as failure even when the HTTP call succeeds,
        // since it would leave no token to store.
        if (response.isSuccessful && descriptionVal != null && descriptionVal.length != 0) {
            FireTVManager.clientToken = response.body()?.description
            // The token is persisted for this device before the callback runs, so a callback that
            // reads the saved tokens sees it.
            FireTVManager.saveConnectionToken(
                    deviceId,
                    FireTVManager.clientToken
            )
            callback.invoke(FireTVManager.clientToken != null, null)

            val bundle = Bundle()
            val eventName = "zz_firetv_connected"
            val shortEventName = if (eventName.length > 40) eventName.substring(0, 40) else eventName
            RemoteApplication.instance.firebaseAnalytics.logEvent(shortEventName, bundle)

            // Start fetching the app list
            CoroutineScope(Job() + Dispatchers.IO).launch { fetchAppsCoroutine() }
        } else {
            callback.invoke(
                    false,
                    Error("The entered PIN is incorrect. Please try again.")
            )
            if (pin != "1234") {
                val bundle = Bundle()
                val eventName = "zz_firetv_wrong_pin"
                val shortEventName = if (eventName.length > 40) eventName.substring(0, 40) else eventName
                RemoteApplication.instance.firebaseAnalytics.logEvent(shortEventName, bundle)
            }
        }
    } catch (e: Exception) {
        // This also catches exceptions thrown by the save or by the callback above, in which case
        // the callback is invoked again with false.
        e.printStackTrace()
        callback.invoke(false, e)
    }
}
