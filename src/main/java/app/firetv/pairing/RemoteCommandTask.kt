/*
 * Sends a remote command by its value and discards the API response.
 */
package app.firetv.pairing

import keys.KeyAction2

internal suspend fun remoteCommandTask(params: Map<String, String?>, command: KeyAction2) {
    FireTVManager.remoteApi!!.remoteCommand(params, command.value)
}
