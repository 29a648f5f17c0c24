/*
 * Asks the Vizio API to cancel a pending pairing challenge, then reports failure to the caller.
 */
package app.tvremote.actions

import solmenia.app.tvremote.api.vizio.response.ItemPairing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun pairingChallengeCoroutine(pairingItem: ItemPairing, onResult: (Boolean, Any?) -> Unit) {
    try {
        val api = VizioPairingManager.api
        if (api != null) {
            val challengeType = pairingItem.challengeType
            val pairingToken = pairingItem.pairingToken

            withContext(Dispatchers.IO) {
                api.cancelPairing(challengeType, pairingToken)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Reached whether the cancel request succeeds, throws an Exception or is skipped because api
    // is null; in each case onResult hears false with no value.
    onResult.invoke(false, null)
}
