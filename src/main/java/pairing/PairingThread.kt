/*
 * Runs the PIN pairing handshake with a TV on its own thread. It opens a TLS socket to deviceIp on
 * port 6467 using the manager's key store identity, then runs a ClientPairingSession that
 * exchanges a six-symbol hexadecimal code. On success it saves the TV's certificate and marks the
 * IP as paired. The code typed by the user arrives through setSecret, which stores it under this
 * object's monitor and notifies; ConnectionManager.disconnect sets cancelled and notifies the same
 * monitor. Every failure path goes through stopPairing, which tears down the session, disconnects
 * the manager and reports to activityHolder.
 */
package pairing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.polo.pairing.ClientPairingSession
import com.google.polo.pairing.PairingContext
import com.google.polo.pairing.message.EncodingOption
import com.google.polo.ssl.DummySSLSocketFactory
import com.google.polo.ssl.SSLSocketFactoryWrapper
import com.google.polo.wire.WireFormat
import app.ui.AppPreferences
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLSocket

class PairingThread(val manager: ConnectionManager) : Thread() {
    var pairingSession: ClientPairingSession? = null
    @JvmField
    var secret: String? = null
    /**
     * Set by ConnectionManager.disconnect; it stops a false result from doPair being reported as a
     * wrong PIN.
     */
    var cancelled = false

    override fun run() {
        try {
            // Create the pairing session
            var factoryWrapper: SSLSocketFactoryWrapper? = null
            try {
                val keyManagers: Array<KeyManager> = manager.keyStoreHolder!!.getKeyManagers()
                factoryWrapper = DummySSLSocketFactory.fromKeyManagers(keyManagers)
            } catch (e: Exception) {
                e.printStackTrace()
                // At 1 or 2 failures a fresh identity is generated and this thread ends; the third
                // failure gives up.
                manager.pairingFailures++
                if(manager.pairingFailures<3) {
                    CreateIdentityTask(manager).execute(manager.context)
                }else{
                    stopPairing(false)
                }
                return
            }

            var socket: SSLSocket? = null
            try {
                // Pairing uses the fixed port 6467, while manager.port is used later for the
                // Anymote connection.
                socket = factoryWrapper.createSocket(manager.deviceIp, 6467) as SSLSocket
            } catch (e: Exception) {
                e.printStackTrace()
                manager.pairingFailures++
                if(manager.pairingFailures<3){
                    CreateIdentityTask(manager).execute(manager.context)
                }else{
                    stopPairing(false)
                }
                return
            }


            var context: PairingContext? = null
            try {
                // Attempt client pairing
                context = PairingContext.fromSslSocket(socket, false)
            }catch (e: Exception){
                e.printStackTrace()
                // A failure here stops pairing at once without touching pairingFailures.
                stopPairing(false)
                return
            }

            val sess = ClientPairingSession(
                WireFormat.PROTOCOL_BUFFERS.getWireInterface(context),
                context,
                "AndroidTV",
                "TV Remote"
            )

            pairingSession = sess
            // The same encoding is used for input and output: six hexadecimal symbols.
            val enc = EncodingOption(EncodingOption.EncodingType.ENCODING_HEXADECIMAL, 6)
            sess.addInputEncoding(enc)
            sess.addOutputEncoding(enc)

            val pairingCallback = PairingCallback(this@PairingThread)
            // doPair blocks until the exchange succeeds or fails.
            if(sess.doPair(pairingCallback)){
                Log.d("AndroidTVPairing", "Success")
                var pairingString = manager.deviceName.toString() + "paired"
                pairingString = pairingString.substring(0, minOf(40, pairingString.length))
                val extra = Bundle()
                val fba = com.bumptech.glide.d_2.C().firebaseAnalytics
                fba.logEvent(pairingString, extra)
                // Saving the server certificate puts it in the store that openSslSocket builds its
                // trust managers from, so the later connection trusts this TV.
                manager.keyStoreHolder!!.storeCertificate(context.serverCertificate)
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!.putValue(manager.deviceIp, "android_device_paired")
                val handler = Handler(Looper.getMainLooper())
                // The next step runs on the main thread after 200 ms.
                handler.postDelayed(ActionRunnable(manager, 2), 200)
            }else if (!cancelled) {
                var pairingString = manager.deviceName.toString() + "wrongpin"
                pairingString = pairingString.substring(0, minOf(40, pairingString.length))
                val extra = Bundle()
                val fba = com.bumptech.glide.d_2.C().firebaseAnalytics
                fba.logEvent(pairingString, extra)
                stopPairing(true)
            }

            // Reached after either outcome of doPair; an exception thrown earlier skips it.
            socket.close()
        } catch (e: Exception) {
            e.printStackTrace()
            var pairingString = manager.deviceName.toString() + "pairing_failed"
            pairingString = pairingString.substring(0, minOf(40, pairingString.length))
            val extra = Bundle()
            val fba = com.bumptech.glide.d_2.C().firebaseAnalytics
            fba.logEvent(pairingString, extra)
            // Unexpected errors are reported without requesting a new PIN.
            stopPairing(false)
        }
    }

    fun stopPairing(newPin: Boolean) {
        if (pairingSession != null) pairingSession!!.teardown()
        // disconnect also sets cancelled on manager.pairingThread and clears that field.
        manager.disconnect()
        manager.activityHolder.onConnectionFailed(newPin)
    }

    @Synchronized
    fun setSecret(user_code: String?) {
        // A secret can be set only once per thread; a second call throws IllegalStateException.
        if (secret != null) throw IllegalStateException("Secret already set: $secret")
        secret = user_code
        (this as Object).notify()
    }

    /**
     * Turns pairs of hex characters into bytes. For example, "0aff" gives 10 and -1, because 255
     * wraps to -1 as a signed byte. Empty or odd-length input is rejected, and a non-hex pair
     * throws NumberFormatException from toInt.
     */
    fun hexToBytes(hexString: String): ByteArray {
        if (hexString.isEmpty() || hexString.length % 2 != 0) {
            throw IllegalArgumentException("Bad input string.")
        }
        val bytes = ByteArray(hexString.length / 2)
        for (i in bytes.indices) {
            val byteString = hexString.substring(2 * i, 2 * (i + 1))
            bytes[i] = byteString.toInt(16).toByte()
        }
        return bytes
    }
}
