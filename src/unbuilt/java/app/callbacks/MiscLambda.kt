package app.callbacks

import android.os.SystemClock
import app.server.http.ServerConfig
import solmenia.app.tvremote.model.GGToken
import address.AddressMapper
import io.ktor.server.plugins.defaultheaders.DefaultHeadersConfig
import app.ui.AppPreferences
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Same dispatch scheme as ScreenLambda: arg must match the type each kind casts to.
 */
class MiscLambda(val kind: Int) : (Any?) -> Any? {
    @Override
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // fetchGoogleToken success: persist token + expiry
            val t = arg as GGToken
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(1)
            }
            val p = AppPreferences.instance!!
            p.put(t.access_token, "google_access_token")
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(1)
            }
            val p2 = AppPreferences.instance!!
            // The expiry is stored as an elapsedRealtime deadline in ms. For example, now
            // 5,000,000 and expires_in 3600 give 8,600,000. The Long literal keeps the product in
            // Long.
            p2.put(SystemClock.elapsedRealtime() + t.expires_in * 1000L, "google_token_expired")
            Unit
        }
         1 -> (arg as Throwable).printStackTrace()
         2 -> {
            (arg as ServerConfig).port = 10
            Unit
        }
         3 -> {
            // install: add a no-cache header
            val b = arg as DefaultHeadersConfig
            b.headers.append("Cache-Control", "no-cache")
        }
         // The sequence is lazy: the filters and maps run only when a consumer iterates it, in the
         // order written.
         4 -> (arg as NetworkInterface).run {
            // usable addresses of this interface
            inetAddresses.asSequence()
                .filterNotNull()
                .filter(MiscLambda(5) as (InetAddress) -> Boolean)
                .filter(AddressMapper(0) as (InetAddress) -> Boolean)
                .filter(AddressMapper(1) as (InetAddress) -> Boolean)
                .filter(AddressMapper(2) as (InetAddress) -> Boolean)
                .map(MiscLambda(6))
                .map(ResultHandler(this, 9))
        }
         5 -> {
            // skip link-local and multicast addresses
            val addr = (arg as InetAddress)
            !addr.isLinkLocalAddress && !addr.isMulticastAddress
        }
        else -> {
            // rebuild IPv6 addresses from their raw bytes
            val addr = arg as InetAddress
            // getByAddress on raw bytes gives an Inet6Address with no scope id, so an interface
            // suffix such as %wlan0 is dropped.
            if (addr is Inet6Address) InetAddress.getByAddress(addr.address) else addr
        }
    }
}
