package app.firetv.pairing

import command.KeyActionType
import command.RemoteCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanCommandLauncher(params: MutableMap<String, String?>, scanData: RemoteCommand, keyCommand: KeyActionType) {
    try {
        // Exceptions, including an unset remoteApi, are printed and not rethrown.
        withContext(Dispatchers.IO) { scanCommandTask(params, scanData, keyCommand) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
