/*
 * The three constructor values arrive untyped and are cast on each call. A wrong type therefore
 * fails with ClassCastException only when the answer comes, not when the callback is built.
 */
package app.pairing

import android.content.Context
import app.ui.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import solmenia.app.tvremote.R

/**
 * The Sony registration's first answer, as ListDeviceActivity's Sony connect builds it (kind 0: the connect result, the
 * TV's address, the activity). Registered, the result hears success; else the TV shows a PIN and the PIN dialog asks
 * for it: OK sends it (SendPinCodeCoroutine), which tells the result the outcome; Cancel tells it (false, no error).
 */
class MultiActionCallback(val arg1: Any, val kind: Int, val arg2: Any, val arg3: Any) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val result = arg1 as ConnectResultCallback
        val address = arg2 as String
        val context = arg3 as Context
        // p1 must be a non-null Boolean; null or any other type throws here.
        if (p1 as Boolean) {
            result(true, null)
            return
        }
        // Each OK launches a fresh coroutine on Dispatchers.Main. It runs SendPinCodeCoroutine
        // with its own callback set to null, so only result hears the outcome, a wrong-PIN refusal
        // included. The dialog's other arguments pass as they stand.
        DialogHelper.showInputDialog(
            context,
            context.getString(R.string.firetv_enter_pin),
            context.getString(R.string.sony_pin_instruction),
            context.getString(R.string.main_ok),
            context.getString(R.string.main_cancel),
            null,
            2,
            { pin -> CoroutineScope(Dispatchers.Main).launch(block = SendPinCodeCoroutine(pin, result, address, null)) },
            { result(false, null) },
            null
        )
    }
}
