/*
 * Classifies a ConnectSDK device. Roku, LG, Vizio and Android TV are told by the service the
 * device was found through; Samsung, Sony, Hisense and Roku-or-TCL by the maker name; and Fire TV
 * by its connected service names. The checks are independent, so one device can pass several, such
 * as a Sony that also has an AndroidTV service.
 */
package app.device

import com.connectsdk.device.ConnectableDevice
import java.util.Locale

/**
 * The kind of a discovered TV, read from the services it answered with and the maker its description names.
 */
object DeviceTypes {
    @JvmStatic
    fun getManufacturer(device: ConnectableDevice): String? = device.manufacturer

    /**
     * A missing maker counts as "". Locale.ROOT keeps the lowercasing the same in every locale, so
     * "SONY" always becomes "sony".
     */
    private fun madeBy(device: ConnectableDevice, maker: String) =
        getManufacturer(device).orEmpty().lowercase(Locale.ROOT).contains(maker)

    private fun answers(device: ConnectableDevice, service: String) =
        device.connectedServiceNames.orEmpty().lowercase(Locale.ROOT).contains(service)

    @JvmStatic
    fun isRoku(device: ConnectableDevice) = device.getServiceByName("Roku") != null

    @JvmStatic
    fun isLg(device: ConnectableDevice) = device.getServiceByName("webOS TV") != null

    @JvmStatic
    fun isSamsung(device: ConnectableDevice) = madeBy(device, "samsung")

    @JvmStatic
    fun isFireTv(device: ConnectableDevice) = answers(device, "firetv")

    @JvmStatic
    fun isSony(device: ConnectableDevice) = madeBy(device, "sony")

    @JvmStatic
    fun isSonyTv(device: ConnectableDevice) = isSony(device)

    /** A Sony TV that also answers the Android TV remote (ResultHandler's fallback when the Sony path fails). */
    @JvmStatic
    fun supportsAndroidTv(device: ConnectableDevice) = isAndroidTv(device)

    @JvmStatic
    fun isVizio(device: ConnectableDevice) = device.getServiceByName("Vizio") != null

    @JvmStatic
    fun isAndroidTv(device: ConnectableDevice) =
        device.getServiceByName("AndroidTV") != null || isTv2(device)

    @JvmStatic
    fun isTv2(device: ConnectableDevice) = device.getServiceByName("AndroidTV2") != null

    @JvmStatic
    fun isHisenseTv(device: ConnectableDevice) = madeBy(device, "hisense")

    @JvmStatic
    fun isRokuOrTcl(device: ConnectableDevice) = madeBy(device, "roku") || madeBy(device, "tcl")
}
