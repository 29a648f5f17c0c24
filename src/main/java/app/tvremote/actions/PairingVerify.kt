/*
 * Sends the user's PIN answer for a pairing item to the TV through PairedCall on the IO dispatcher
 * and reports the outcome through callback. On SUCCESS with an item, the auth token is kept in
 * VizioPairingManager and stored under the device key, and the callback gets (true, null).
 * PAIRING_DENIED shows a retry dialog and returns without calling callback. Any other result gives
 * (false, null), and an exception gives (false, e).
 */
package app.tvremote.actions

import android.content.Context
import android.os.Bundle
import app.api.PairedCall
import app.tvremote.actions.VizioPairingManager.api
import app.tvremote.actions.VizioPairingManager.authToken
import app.tvremote.actions.VizioPairingManager.saveConnectedToken
import app.tvremote.actions.VizioPairingManager.showPinDialog
import app.ui.DialogHelper
import solmenia.app.tvremote.R
import solmenia.app.tvremote.api.vizio.response.ItemPairing
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.api.vizio.response.PairedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun verifyPairing(
    item: ItemPairing,
    clientName: String,
    tvDeviceKey: String,
    callback: (connected: Boolean?, error: Throwable?) -> Unit,
    context: Context
) {
    try {
        // With no api set, the response stays null and falls into the (false, null) branch.
        val response: PairedResponse? = if (api == null) null else {
            withContext(Dispatchers.IO) {
                PairedCall(
                    item.challengeType,
                    clientName,
                    item.pairingToken,
                    api!!
                )
            }
        }

        val connected = if (response != null && response.status.result == "SUCCESS" && response.item != null) {
            // The in-memory authToken is what lets sendKeyCommands send keys, and
            // saveConnectedToken keeps the token under tvDeviceKey in preferences.
            authToken = response.item?.authToken
            saveConnectedToken(tvDeviceKey, response.item!!.authToken)
            val bundle = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_vizio_connected".take(40), bundle)
            true
        } else {
            if (response != null && response.status.result == "PAIRING_DENIED") {
                val bundle = Bundle()
                RemoteApplication.instance.firebaseAnalytics.logEvent("zz_vizio_wrongpin".take(40), bundle)

                // Offer to enter the PIN again; the callback is left to the new dialog
                DialogHelper.showDialog(
                    context,
                    context.getString(R.string.incorrect_pin),
                    context.getString(R.string.pin_incorrect_retry),
                    successCallback = {
                        showPinDialog(context, item, tvDeviceKey, callback)
                    }
                )
                // Returning here skips callback(connected, null), so the only later report comes
                // from the PIN flow the retry dialog opens, if the user accepts it.
                return
            }
            false
        }
        callback(connected, null)
    } catch (e: Exception) {
        e.printStackTrace()
        callback(false, e)
    }
}
