/*
 * Forwards command.value as a media command and returns the API result.
 */
package app.firetv.pairing

import keys.KeyAction2

internal suspend fun mediaCommandTask(params: Map<String, String?>, command: KeyAction2) =
    FireTVManager.remoteApi!!.mediaCommand(params, command.value)
