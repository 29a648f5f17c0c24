/*
 * Stateless helpers: string capitalization, dp-to-pixel conversion, a local IPv4 lookup over the
 * network interfaces, Firebase Analytics event logging and a mipmap lookup by name. The logging
 * and mipmap helpers read RemoteApplication.instance, so it must be set before they are called.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import solmenia.app.tvremote.application.RemoteApplication
import java.net.NetworkInterface
import java.util.Collections

object AppUtils {
    @JvmStatic
    fun capitalize(str: String): String {
        // Only the first character changes: "hello" gives "Hello", "Hello" comes back as is, and
        // an empty string gives an empty string.
        return if (str.isEmpty()) "" else if (str[0].isUpperCase()) str else str[0].uppercaseChar().toString() + str.substring(1)
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        // The factor is density in dpi over the 160 dpi baseline, so at 480 dpi it is 3 and 16 dp
        // becomes 48 px.
        val scalingFactor = displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        val pixels = dp * scalingFactor
        return pixels
    }

    @JvmStatic
        inline fun getLocalIpAddress(): String {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (ni in interfaces) {
                val addrs = Collections.list(ni.inetAddresses)
                for (addr in addrs) {
                    if (addr.isLoopbackAddress) {
                        continue
                    }
                    val sAddr = addr.hostAddress ?: continue
                    // Only IPv6 text forms contain a colon. The first non-loopback address without
                    // one, in interface enumeration order, is returned. An empty string means none
                    // was found or enumeration threw.
                    var isIPv4 = sAddr.indexOf(':') < 0
                    if (isIPv4) {
                        return sAddr
                    }
                }
            }
        } catch (e: Exception) {
            // any failure while enumerating interfaces means no address
        }
        return ""
    }



    @JvmStatic
        inline fun logEvent(event: String, params: Bundle) {
        val maxEventNameLength = 40
        // Names over 40 characters are cut to their first 40. minOf keeps substring in range, so
        // shorter names pass through unchanged.
        val eventTruncated =
            event.substring(0, minOf(maxEventNameLength, event.length))
        RemoteApplication.instance.firebaseAnalytics.logEvent(
            eventTruncated,
            params,
        )
    }

    @JvmStatic
        inline fun logSimpleEvent(event: String) {
        logEvent(event, Bundle())
    }

    @JvmStatic
    inline fun getMipmapResId(resIdName: String): Int =
        with(RemoteApplication.instance) {
            val resources = resources
            val applicationContext = applicationContext
            val packageManager = applicationContext.packageManager
            // Android 13 and later use the PackageInfoFlags overload and earlier versions the
            // int-flags one. A NameNotFoundException is printed and the lookup goes on with an
            // empty package name.
            val packageName =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) try {
                    packageManager.getPackageInfo(
                        applicationContext.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    ).packageName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                } else try {
                    packageManager.getPackageInfo(
                        applicationContext.packageName,
                        0
                    ).packageName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }

            // getIdentifier returns 0 when no mipmap of that name is found.
            resources.getIdentifier(resIdName, "mipmap", packageName)
        }

}
