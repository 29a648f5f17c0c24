/*
 * Returns FireTVManager.loadApps, which pairAndLaunchTask reads as a Boolean pairing check.
 */
package app.firetv.pairing

internal suspend fun checkPairedTask() = FireTVManager.loadApps()
