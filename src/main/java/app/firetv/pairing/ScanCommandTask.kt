/*
 * Sends a media command named "scan" whose body pairs the scan value with the key action.
 */
package app.firetv.pairing

import keys.KeyAction3
import keys.KeyAction2
import solmenia.app.tvremote.api.firetv.parameters.KeyAction
import solmenia.app.tvremote.api.firetv.parameters.ScanRequestBody

internal suspend fun scanCommandTask(params: Map<String, String?>, scanData: KeyAction2, keyCommand: KeyAction3) {
    // The command name is fixed here, so scanData fills only the request body.
    FireTVManager.remoteApi!!.mediaCommand(
        params,
        "scan",
        ScanRequestBody(scanData.value, KeyAction(keyCommand.action))
    )
}
