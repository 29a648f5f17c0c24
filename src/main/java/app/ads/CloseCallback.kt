/*
 * Only onAdClosed must be implemented; onAdSkipped defaults to doing nothing.
 */
package app.ads

/** Hears how an interstitial request ended: closed (or not shown), or skipped for the upgrade screen instead. */
fun interface CloseCallback {
    fun onAdClosed()

    fun onAdSkipped() {}
}
