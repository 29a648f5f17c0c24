/*
 * Takes the PIN the user typed and starts verifyPairing for it on a new main-thread coroutine,
 * passing the pairing item, PIN holder, result callback and context. It then logs a Firebase
 * Analytics event.
 */
package app.tvremote.actions

import android.content.Context
import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.api.vizio.response.ItemPairing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class SubmitPinCallback(public val context: Context, public val item: ItemPairing, public val pinCodeHolder: String,
        public val onResult: (Boolean?, Throwable?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-String p1 throws here, before anything is launched or logged.
        val pinCode = p1 as String
        CoroutineScope(Dispatchers.Main).launch {
            // launch returns at once, so the event is logged before verification finishes; the
            // outcome reaches onResult only through verifyPairing.
            verifyPairing(item, pinCode, pinCodeHolder, onResult, context)
        }
        // log statistic to firebase
        val paramsFirebase = Bundle()
        val keyFirebase = "zz_vizio_submit_input_pin".let { it.substring(0, minOf(40, it.length)) }
        RemoteApplication.instance.firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)
    }
}
