package app.callbacks

import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.plugins.defaultheaders.DefaultHeadersConfig
import java.net.Inet6Address
import java.net.InetAddress

/**
 * Same dispatch scheme as ScreenLambda: arg must match the type each kind casts to. Kinds 0 (the Google token) and 4
 * (an interface's addresses) wait in MiscLambdaKinds.kt (src/unbuilt).
 */
class MiscLambda(val kind: Int) : (Any?) -> Any? {
    @Override
    override fun invoke(arg: Any?): Any? = when (kind) {
         1 -> (arg as Throwable).printStackTrace()
         2 -> {
            // The MJPEG server's engine closes a connection idle for 10 s.
            (arg as CIOApplicationEngine.Configuration).connectionIdleTimeoutSeconds = 10
            Unit
        }
         3 -> {
            // install: add a no-cache header
            val b = arg as DefaultHeadersConfig
            b.header("Cache-Control", "no-cache")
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
