package app.firetv.pairing

import command.RemoteCommand

internal suspend fun remoteCommandTask(params: MutableMap<String, String?>, command: RemoteCommand) {
    // Sends only the command value, with no key action body.
    FireTVManager.Companion.remoteApi!!.remoteCommand(params, command.value)
}
