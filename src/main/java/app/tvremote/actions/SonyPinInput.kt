package app.tvremote.actions

import android.content.Context
import app.pairing.ConnectResultCallback
import app.pairing.SendPinCodeCoroutine
import app.ui.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import solmenia.app.tvremote.R

/**
 * The Sony PIN dialog, under the name MultiActionCallback kind 0 calls when the TV asked for a PIN: OK registers with
 * the typed PIN (SendPinCodeCoroutine), whose outcome goes to pairingCallback; Cancel reports (false, no error).
 */
fun appsViewModel(context: Context, address: String, pairingCallback: ConnectResultCallback) {
    DialogHelper.showInputDialog(
        context,
        context.getString(R.string.firetv_enter_pin),
        context.getString(R.string.sony_pin_instruction),
        context.getString(R.string.main_ok),
        context.getString(R.string.main_cancel),
        null,
        2,
        { pin -> CoroutineScope(Dispatchers.Main).launch(block = SendPinCodeCoroutine(pin, pairingCallback, address, null)) },
        { pairingCallback(false, null) },
        null
    )
}
