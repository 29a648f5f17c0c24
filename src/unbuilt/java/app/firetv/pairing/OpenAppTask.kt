package app.firetv.pairing

/**
 * Throws if remoteApi is unset; openAppLauncher catches and prints it.
 */
internal suspend fun openAppTask(params: MutableMap<String, String?>, appId: String) =
    FireTVManager.Companion.remoteApi!!.openApp(params, appId)
