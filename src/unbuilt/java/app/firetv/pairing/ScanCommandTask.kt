package app.firetv.pairing

import command.KeyActionType
import command.RemoteCommand
import solmenia.app.tvremote.api.firetv.parameters.KeyAction
import solmenia.app.tvremote.api.firetv.parameters.ScanRequestBody

internal suspend fun scanCommandTask(params: MutableMap<String, String?>, scanData: RemoteCommand, keyCommand: KeyActionType) {
    // Scans use mediaCommand with the fixed name "scan", and the scan value and key action go in
    // the body.
    FireTVManager.Companion.remoteApi!!.mediaCommand(
        params,
        "scan",
        ScanRequestBody(scanData.value, KeyAction(keyCommand.action))
    )
}
