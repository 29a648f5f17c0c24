/*
 * disconnect is synchronized on the sender, so of two concurrent calls only the first stops the
 * adapter; the second finds it null.
 */
package pairing

import com.google.anymote.device.DeviceAdapter

/** The Android TV remote session ConnectionManager opened: its device adapter, which sends keys and links. */
class AnymoteSender {
    var deviceAdapter: DeviceAdapter? = null

    @Synchronized
    fun disconnect() {
        deviceAdapter?.stop()
        deviceAdapter = null
    }
}
