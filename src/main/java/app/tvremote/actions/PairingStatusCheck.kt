/*
 * Asks the TV to start pairing through PairingCall on the IO dispatcher, then picks the pairing
 * item for which to show a PIN dialog. A BLOCKED result falls back to the item stored as JSON in
 * preferences, and a response that carries an item replaces that stored copy. The callback gets
 * (false, null) when no item is found and (false, e) on any exception. Otherwise it passes to
 * showPinDialog, which reports later.
 */
package app.tvremote.actions

import android.content.Context
import android.os.Bundle
import app.api.PairingCall
import app.tvremote.actions.VizioPairingManager.api
import app.ui.AppPreferences
import com.google.gson.Gson
import solmenia.app.tvremote.api.vizio.response.ItemPairing
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.api.vizio.response.PairingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkPairingStatus(
    context: Context,
    clientName: String,
    callback: (connected: Boolean?, error: Throwable?) -> Unit
) {
    try {
        // With no api set, no request is made and response stays null, which leads to
        // callback(false, null).
        val response: PairingResponse? = if (api == null) null else {
            withContext(Dispatchers.IO) {
                PairingCall(api!!)
            }
        }

        var item: ItemPairing? = null
        if (response != null && response.status.result == "BLOCKED") {
            val ids = Bundle()
            RemoteApplication.instance.firebaseAnalytics.logEvent("zz_vizio_pairing_blocked".take(40), ids)
            // A blocked request falls back to the last stored pairing
            val pairingStr = AppPreferences.getInstance()!!.getValue<String>(String::class.java, "vizio_item_pairing")
            try {
                item = Gson().fromJson(pairingStr, ItemPairing::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This runs after the fallback, so an item in the response wins over the stored one even
        // when the result is BLOCKED.
        if (response?.item != null) {
            item = response.item
            AppPreferences.getInstance()!!.apply {
                if (item == null) remove("vizio_item_pairing")
                else putValue(Gson().toJson(item), "vizio_item_pairing")
            }
        }
        if (item != null) {
            VizioPairingManager.showPinDialog(context, item!!, clientName, callback)
        } else {
            callback(false, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        callback(false, e)
    }
}
