/*
 * Sends the quick settings request, and throws if remoteApi is unset.
 */
package app.firetv.pairing

suspend fun quickSettingsCoroutine(params: Map<String, String?>): Any {
    return FireTVManager.remoteApi!!.quickSettings(params)
}
