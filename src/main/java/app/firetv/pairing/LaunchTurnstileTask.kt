/*
 * Starts a turnstile launch for pairAndLaunchTask.
 */
package app.firetv.pairing

/**
 * A null launchTurnstileApi throws here, and pairAndLaunchTask reports that as failure.
 */
internal suspend fun launchTurnstileTask() = FireTVManager.launchTurnstileApi!!.launchTurnstile()
