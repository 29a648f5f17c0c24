/*
 * Asks the remote API to open the app with the given id and returns its result.
 */
package app.firetv.pairing

internal suspend fun openAppTask(params: Map<String, String?>, appId: String) =
    FireTVManager.remoteApi!!.openApp(params, appId)
