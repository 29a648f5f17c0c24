/*
 * Supplies an X509TrustManager whose client and server checks return without throwing, so every
 * chain passes.
 */
package app.tvremote.samsung

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

// Accepts every certificate; the mode decides what getAcceptedIssuers returns
class TrustAllManager(val mode: Int) : X509TrustManager {
    override fun checkClientTrusted(certs: Array<out X509Certificate>?, authType: String?) {

    }

    override fun checkServerTrusted(certs: Array<out X509Certificate>?, authType: String?) {

    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        return when (mode) {
            // Modes 0 to 3 give an empty array, and any other value, negative ones included, gives
            // null.
            0, 1, 2, 3 -> arrayOf()
            else -> null
        }
    }

}
