/*
 * Starts a turnstile launch; retryLaunchTurnstileTask calls this one.
 */
package app.firetv.pairing

/**
 * The !! throws NullPointerException when launchTurnstileApi is unset, and the caller's catch
 * absorbs it.
 */
internal suspend fun launchTurnstileCallTask() = FireTVManager.launchTurnstileApi!!.launchTurnstile()
