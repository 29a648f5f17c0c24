/*
 * Sends a remote command with command.value and a KeyActionTypeBody that holds keyCommand's
 * action.
 */
package app.firetv.pairing

import keys.KeyAction3
import keys.KeyAction2
import solmenia.app.tvremote.api.firetv.parameters.KeyActionTypeBody

internal suspend fun remoteKeyCommandTask(params: Map<String, String?>, command: KeyAction2, keyCommand: KeyAction3) {
    FireTVManager.remoteApi!!.remoteCommand(
        params, command.value, KeyActionTypeBody(
            keyCommand.action
        )
    )
}
