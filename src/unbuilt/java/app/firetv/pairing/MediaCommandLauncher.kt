package app.firetv.pairing

import command.RemoteCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mediaCommandLauncher(params: MutableMap<String, String?>, command: RemoteCommand) {
    try {
        // Runs on the IO dispatcher; any failure is printed and otherwise ignored.
        withContext(Dispatchers.IO) { mediaCommandTask(params, command) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
