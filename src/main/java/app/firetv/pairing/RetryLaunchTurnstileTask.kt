/*
 * Retries the turnstile launch and records the fetch time on success. When a launch fails and
 * retryCount is below 3, it posts RetryLaunchTurnstileRunnable to the main looper with a 3000 ms
 * delay.
 */
package app.firetv.pairing

import android.os.Handler
import android.os.Looper
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun retryLaunchTurnstileTask(retryCount: Int) {
    try {
        var response = withContext(Dispatchers.IO) { launchTurnstileCallTask() }
        if (response.isSuccessful) {
            FireTVManager.lastAppsFetchTime = System.currentTimeMillis()
            AppUtils.logSimpleEvent("zz_launch_turnstile_succeeded")
        } else if (retryCount < 3) {
            // Schedule another attempt after 3 seconds
            try {
                // The count is passed on unchanged: for counts 0 to 2 a retry is posted, and at 3
                // or more a failure ends silently.
                Handler(Looper.getMainLooper()).postDelayed(RetryLaunchTurnstileRunnable(retryCount), 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
