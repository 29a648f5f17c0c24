/*
 * Suspends while the manager reloads the TV app list, and discards its success flag.
 */
package app.firetv.pairing

suspend fun fetchAppsCoroutine() {
    FireTVManager.loadApps()
}
