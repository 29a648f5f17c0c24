/*
 * Launches the turnstile, then confirms an existing pairing or starts a new one. After a
 * successful launch it looks up the device's stored client token. If loadApps succeeds with that
 * token, the callback gets true. Otherwise the token is cleared and launchAppAction is called with
 * 0. A failed launch reports false with no exception, and a thrown exception reports false with
 * that exception.
 */
package app.firetv.pairing

import android.content.Context
import app.pairing.ConnectResultCallback
import app.ui.AppPreferences
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pairAndLaunchTask(deviceKey: String, callback: ConnectResultCallback, context: Context) {
    try {
        val response = withContext(Dispatchers.IO) { launchTurnstileTask() }

        if (response.isSuccessful) {
            FireTVManager.lastAppsFetchTime = System.currentTimeMillis()
            AppUtils.logSimpleEvent("zz_launch_turnstile_succeeded")

            // Reuse the client token stored for this device, if any
            if (AppPreferences.instance == null) AppPreferences.instance = AppPreferences()
            // Tokens are keyed by deviceKey, so an unknown device yields null and skips the check.
            FireTVManager.clientToken =
                AppPreferences.instance!!.getConnectedTokens().get(deviceKey)

            if (FireTVManager.clientToken != null) {
                AppUtils.logSimpleEvent("zz_firetv_check_has_been_paired")
                val result = withContext(Dispatchers.IO) { checkPairedTask() }

                if (result) {
                    AppUtils.logSimpleEvent("zz_firetv_has_been_paired")
                    callback(true, null)
                } else {
                    // Clearing the token lets the separate null check below start fresh pairing.
                    FireTVManager.clientToken = null
                }
            }

            // No valid token: start pairing from scratch
            if (FireTVManager.clientToken == null) {
                FireTVManager.launchAppAction(context, deviceKey, 0, callback)
            }
        } else {
            callback(false, null)
            AppUtils.logSimpleEvent("zz_launch_turnstile_failed")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Exceptions from either IO call, including a null API, end here and report failure.
        callback(false, e)
    }
}
