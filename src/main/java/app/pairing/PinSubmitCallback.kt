/*
 * Passes the typed text to FireTVManager.verifyPin unchanged, with no trimming or empty check, and
 * hands callback on with it.
 */
package app.pairing

import app.firetv.pairing.FireTVManager

/** The Fire TV PIN dialog's OK: verifies the typed PIN for the device. */
class PinSubmitCallback(private val deviceId: String, private val callback: (Boolean, Throwable?) -> Unit) : (String) -> Unit {
    override fun invoke(pin: String) = FireTVManager.verifyPin(pin, deviceId, callback)
}
