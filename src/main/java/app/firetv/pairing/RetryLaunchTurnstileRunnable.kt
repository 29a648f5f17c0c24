/*
 * Each run starts a fresh main-thread scope, tied to no lifecycle, and passes the next retry count
 * on.
 */
package app.firetv.pairing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The turnstile's next try, 3 s after a refused one. */
class RetryLaunchTurnstileRunnable(private val retryCount: Int) : Runnable {
    override fun run() {
        CoroutineScope(Job() + Dispatchers.Main).launch { retryLaunchTurnstileTask(retryCount + 1) }
    }
}
