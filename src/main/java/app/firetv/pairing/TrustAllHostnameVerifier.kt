/*
 * Returning true for any name, null included, makes OkHttp skip its host-name check for the
 * connection.
 */
package app.firetv.pairing

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/** Accepts every host name: the Fire TV's certificate is self-signed and names no host. */
class TrustAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?) = true
}
