package app.firetv.pairing

import command.RemoteCommand

/**
 * Sends command.value as the media command name. Throws if remoteApi is unset.
 */
internal suspend fun mediaCommandTask(params: MutableMap<String, String?>, command: RemoteCommand) =
    FireTVManager.Companion.remoteApi!!.mediaCommand(params, command.value)
