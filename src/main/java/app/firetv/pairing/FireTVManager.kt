/*
 * Holds the shared connection state for a TV remote session and turns user actions into calls on
 * the remote API. remoteApi must be set for any request, and the app, text and key requests also
 * need clientToken; when either is missing, most methods simply return without sending. The token
 * comes from the PIN flow: showPinInput opens a dialog, verifyPin hands off to submitPinCoroutine,
 * and that coroutine saves the token per device and starts loadApps. Key presses, text and app
 * launches each build a fresh header map and run on their own Main-dispatcher coroutine, so these
 * calls return before the request finishes. Several of them also log an analytics event.
 */
package app.firetv.pairing

import android.content.Context
import android.os.Bundle
import app.pairing.PinSubmitCallback
import app.tvremote.actions.CancelActionCallback
import app.ui.AppPreferences
import app.ui.DialogHelper
import events.AppsLoadedEvent
import solmenia.app.tvremote.R
import solmenia.app.tvremote.api.firetv.FireTVRemoteAPI
import solmenia.app.tvremote.api.firetv.LaunchTurnstileAPI
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.FireTVApp
import keys.KeyAction2
import keys.KeyAction3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.ArrayList
import java.util.UUID

object FireTVManager {
    /**
     * While null, loadApps reports false, and the key, text, launch and PIN methods send nothing.
     */
    var remoteApi: FireTVRemoteAPI? = null
    /**
     * Only refreshTurnstile reads this, and while it is null that method schedules nothing.
     */
    var launchTurnstileApi: LaunchTurnstileAPI? = null
    /**
     * Set from the description of a successful PIN verification in submitPinCoroutine; loadApps,
     * sendText and sendKeyPress send nothing until it is non-null.
     */
    var clientToken: String? = null

    /**
     * loadApps replaces this list as a whole rather than editing it in place, so a holder of the
     * old list keeps a complete snapshot.
     */
    var apps = ArrayList<FireTVApp>()

    /**
     * Compared with the clock in refreshTurnstile; while it is still 0, the ten-minute check
     * passes on any real clock.
     */
    var lastAppsFetchTime: Long = 0

    // Package names of known Fire TV apps
    const val netflixPackage = "com.netflix.ninja"
    const val youtubePackage = "com.amazon.firetv.youtube"
    const val firebatPackage = "com.amazon.firebat"

    /**
     * Returns true once a successful response arrives, and false when remoteApi or clientToken is
     * null or the response is unsuccessful. A successful response with no body still returns true,
     * but it leaves apps unchanged and posts no event.
     */
    suspend fun loadApps(): Boolean {
        if (remoteApi == null) {
            return false
        }

        // The return inside this block leaves loadApps, so the trailing return false is reached
        // only when the token is null.
        clientToken?.let { token ->
            val headers: Map<String, String?> =
                    mapOf(
                            "X-Api-Key" to "YOUR_FIRETV_API_KEY",
                            "X-Client-Token" to token,
                            "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
                            "Content-Type" to "application/json; charset=utf-8"
                    )

            // Runs on the caller's coroutine; exceptions from the call are not caught here and
            // reach the caller.
            val response = remoteApi!!.getApps(headers)

            return if (response.isSuccessful) {
                response.body()?.let { appsList ->
                    val tempApps = ArrayList<FireTVApp>()
                    for (appInfo in appsList) {
                        tempApps.add(
                                FireTVApp(
                                        appInfo.appId,
                                        appInfo.name,
                                        appInfo.iconArtSmallUri,
                                        true,
                                        false
                                )
                        )
                    }

                    // The list is assigned only after every entry is built, and the event is
                    // posted after that, so subscribers see the full list.
                    apps = ArrayList(tempApps)
                    EventBus.getDefault().post(AppsLoadedEvent())
                }

                true
            } else {
                false
            }
        }

        return false
    }

    /**
     * Does nothing when remoteApi is null; otherwise launches on Main and passes retryCount
     * through to pairFireTvCoroutine, the pairing step that its callers start and retry.
     */
    fun launchAppAction(
            context: Context,
            launchItem: String,
            retryCount: Int,
            callback: Function2<Boolean, Throwable?, Unit>
    ) {
        if (remoteApi != null) {
            CoroutineScope(Job() + Dispatchers.Main).launch {
                pairFireTvCoroutine(context, launchItem, callback, retryCount)
            }
        }
    }

    /**
     * Returns without invoking the callback when remoteApi is null, so the caller gets no answer
     * in that case; otherwise submitPinCoroutine reports the outcome through the callback.
     */
    fun verifyPin(pin: String, deviceId: String, callback: Function2<Boolean, Throwable?, Unit>) {
        remoteApi
                ?: return
    
        CoroutineScope(Job() + Dispatchers.Main).launch {
            submitPinCoroutine(pin, deviceId, callback)
        }
    }

    fun sendText(text: String) {
        // The let below repeats the token check; with either value missing, nothing is sent and no
        // analytics event is logged.
        if (remoteApi == null || clientToken == null) {
            return
        }

        clientToken?.let { token ->
            val headers: Map<String, String?> =
                    mapOf(
                            "X-Api-Key" to "YOUR_FIRETV_API_KEY",
                            "X-Client-Token" to token,
                            "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
                            "Content-Type" to "application/json; charset=utf-8"
                    )

            // The request runs on its own coroutine, so sendText logs the event and returns before
            // the text is delivered.
            CoroutineScope(Job() + Dispatchers.Main).launch {
                keyboardTextLauncher(headers, text)
            }

            val bundle = Bundle()
            val eventName = "zz_send_text"
            // Trims names longer than 40 characters; zz_send_text has 12, so it is logged whole.
            val shortEventName = if (eventName.length > 40) eventName.substring(0, 40) else eventName
            RemoteApplication.instance.firebaseAnalytics.logEvent(shortEventName, bundle)
        }
    }

    fun sendKeyPress(key: KeyAction2, keyActionType: KeyAction3) {
        // Keys are grouped by their position in KeyAction2
        when (key.ordinal) {
            0 -> {
                if (remoteApi != null) {
                    clientToken?.let { token ->
                        val headers: Map<String, String?> =
                                mapOf(
                                        "X-Api-Key" to "YOUR_FIRETV_API_KEY",
                                        "X-Client-Token" to token,
                                        "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
                                        "Content-Type" to "application/json; charset=utf-8"
                                )

                        CoroutineScope(Job() + Dispatchers.Main).launch {
                            quickSettingsLauncher(headers)
                        }
                    }
                }
            }
            in 1..10, 14, 15, 16 -> {
                if (remoteApi != null) {
                    clientToken?.let { token ->
                        val headers: Map<String, String?> =
                                mapOf(
                                        "X-Api-Key" to "YOUR_FIRETV_API_KEY",
                                        "X-Client-Token" to token,
                                        "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
                                        "Content-Type" to "application/json; charset=utf-8"
                                )

                        CoroutineScope(Job() + Dispatchers.Main).launch {
                            keyEventCoroutine(headers, key, keyActionType)
                        }
                    }
                }
            }
            11, 12, 13 -> {
                if (remoteApi != null) {
                    clientToken?.let { token ->
                        val headers: Map<String, String?> =
                                mapOf(
                                        "X-Api-Key" to "YOUR_FIRETV_API_KEY",
                                        "X-Client-Token" to token,
                                        "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
                                        "Content-Type" to "application/json; charset=utf-8"
                                )

                        // The outer branch already limits the ordinal to 11, 12 or 13, so the
                        // empty else is not reached.
                        when (key.ordinal) {
                            11 -> {
                                CoroutineScope(Job() + Dispatchers.Main).launch {
                                    mediaCommandLauncher(headers, key)
                                }
                            }
                            12, 13 -> {
                                CoroutineScope(Job() + Dispatchers.Main).launch {
                                    scanCommandLauncher(headers, key, keyActionType)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            17, 18 -> {}
            else -> throw NoWhenBranchMatchedException()
        }

        // Logged for every ordinal that does not throw, including 17 and 18 and cases where
        // remoteApi or the token is null.
        val bundle = Bundle()
        val eventName = "zz_send_key_press"
        val shortEventName = if (eventName.length > 40) eventName.substring(0, 40) else eventName
        RemoteApplication.instance.firebaseAnalytics.logEvent(shortEventName, bundle)
    }

    fun saveConnectionToken(deviceId: String, token: String?) {
        // Creates and registers a shared AppPreferences instance when none exists yet.
        val currentAppPreferences = AppPreferences.instance ?: AppPreferences().also{ AppPreferences.instance = it }
        val connectedTokens = currentAppPreferences.getConnectedTokens().toMutableMap()
        // A null token removes the device's entry; otherwise the token adds or replaces it.
        token?.let { connectedTokens[deviceId] = it }
            ?: connectedTokens.remove(deviceId)

        val newAppPreferences = AppPreferences.instance ?: AppPreferences().also{ AppPreferences.instance = it }
        // The whole device-to-token map is rewritten as one JSON object string under
        // firetv_connected_token.
        newAppPreferences.putValue(JSONObject(connectedTokens).toString(), "firetv_connected_token")
    }

    fun refreshTurnstile(cooldown: Int) {
        val currentTime = System.currentTimeMillis()
        // 10 * 60 * 1000 is 600000 ms, or ten minutes. A call 5 minutes after lastAppsFetchTime
        // does nothing, while a call after 11 minutes starts retryLaunchTurnstileTask with the
        // given cooldown.
        if (currentTime - lastAppsFetchTime > 10 * 60 * 1000 && launchTurnstileApi != null) {
            CoroutineScope(Job() + Dispatchers.Main).launch {
                retryLaunchTurnstileTask(cooldown)
            }
        }
    }

    fun showPinInput(
            activityContext: Context,
            deviceId: String,
            callback: Function2<Boolean, Throwable?, Unit>
    ) {
        val bundle = Bundle()
        val eventName = "zz_firetv_show_input_pin"
        val shortEventName = if (eventName.length > 40) eventName.substring(0, 40) else eventName
        RemoteApplication.instance.firebaseAnalytics.logEvent(shortEventName, bundle)

        // The entered PIN goes to PinSubmitCallback together with deviceId and the caller's
        // callback, and cancelling goes to CancelActionCallback with the same callback; the event
        // is logged before the dialog appears.
        DialogHelper.showInputDialog(
                activityContext,
                activityContext.getString(R.string.firetv_enter_pin),
                activityContext.getString(R.string.firetv_pin_instruction),
                activityContext.getString(R.string.main_ok),
                activityContext.getString(R.string.main_cancel),
                null,
                2,
                PinSubmitCallback(deviceId, callback),
                CancelActionCallback(4, deviceId, callback),
                null,
        )
    }
}
