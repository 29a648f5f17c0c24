package app.firetv.pairing

import command.KeyActionType
import command.RemoteCommand
import solmenia.app.tvremote.api.firetv.parameters.KeyActionTypeBody

internal suspend fun remoteKeyCommandTask(params: MutableMap<String, String?>, command: RemoteCommand, keyCommand: KeyActionType) {
    // The key action goes in the body; remoteCommandTask sends the command without one.
    FireTVManager.Companion.remoteApi!!.remoteCommand(
        params, command.value, KeyActionTypeBody(
            keyCommand.action
        )
    )
}
