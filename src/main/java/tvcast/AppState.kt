/*
 * Keeps the app's connected-TV state in one process-wide object: every brand and capability check
 * reads connectedDevice afresh, so setting or clearing it changes all answers at once. Screens set
 * the callbacks and media fields, and disconnect, reset and clear undo that state in widening
 * steps, reset forgetting the cast media as well as the TV.
 */
package tvcast

import app.device.DeviceTypes
import app.ui.AppPreferences
import app.ui.PremiumStatus
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.sessions.LaunchSession
import model.CastMode
import solmenia.app.tvremote.model.MediaItem

/**
 * The TV the app works with: the device picked in the device list, who hears its connection events, and the
 * callbacks the screens set to follow them.
 */
object AppState {
    var connectedDevice: ConnectableDevice? = null
    /**
     * A read-only alias of connectedDevice; both names return the same reference.
     */
    val currentDevice get() = connectedDevice
    /** What is cast now, its launch and its controls; the volume last known, 0-100. */
    var mediaItem: MediaItem? = null
    var launchSession: LaunchSession? = null
    var mediaControl: MediaControl? = null
    var currentVolume: Int? = null
    val deviceListener = DeviceConnectionListener()
    var onConnectListener: (() -> Unit)? = null
    var readyCallback: (() -> Unit)? = null
    var connectionCallback: ((Boolean) -> Unit)? = null
    var pairingCallback: ((DeviceService.PairingType) -> Unit)? = null
    var lastResult: Any? = null
    var lastResponse: Any? = null
    var reconnecting = false
    /** The last Sony registration's outcome (ResultHandler kind 1 records it, even a failure). */
    var connected = false
    /** Whether the last pairing (a Vizio TV's PIN) succeeded. */
    var pairing = false

    /**
     * A null device counts as not connected: the safe call yields null and null == true is false.
     * isReady always gives the same answer.
     */
    fun isConnected() = connectedDevice?.isConnected == true
    fun isReady() = isConnected()

    fun isRoku() = connectedDevice?.let { DeviceTypes.isRoku(it) } == true

    fun isFireTv() = connectedDevice?.let { DeviceTypes.isFireTv(it) } == true

    fun isSamsung() = connectedDevice?.let { DeviceTypes.isSamsung(it) } == true

    fun isVizio() = connectedDevice?.let { DeviceTypes.isVizio(it) } == true
    // The other kinds the remote screen has a layout for.
    fun isLg() = connectedDevice?.let { DeviceTypes.isLg(it) } == true

    /** The keyboard screen types to an LG webOS TV letter by letter (KeyboardClient). */
    fun isKeyboardActive() = isLg()

    fun isSony() = connectedDevice?.let { DeviceTypes.isSony(it) } == true


    fun isAndroidTv() = connectedDevice?.let { DeviceTypes.isAndroidTv(it) } == true

    /** Whether the user has bought premium (the YouTube screen's gate). */
    fun isPremium() = PremiumStatus.getInstance().isUpgraded

    /** Roku and Samsung TVs take keys over their own protocol. */
    fun hasNativeControl() = isRoku() || isSamsung()

    /** The connected TV's app list (the apps screen): fetched, or being fetched (LoadListAction keeps these). */
    var appsScanned = false
    /**
     * The two flags are independent: both are false before the first fetch, and clear resets only
     * appsScanned.
     */
    var appsScanning = false

    fun hasScanned() = appsScanned

    fun isScanning() = appsScanning

    /** The screen mirror's mode. */
    var mode = CastMode.DIRECT

    /** A Roku is connected: it mirrors through its channel, installed first. */
    fun isDirectConnected() = isRoku()

    /** The connected TV takes the stream itself: a Samsung (its browser) or a TV that shows media. */
    fun isDirectAvailable() = isSamsung() || connectedDevice?.getCapability(MediaPlayer::class.java) != null

    /**
     * Answers exactly as isDirectAvailable; no separate Miracast check is made.
     */
    fun isMiracastConnected() = isDirectAvailable()

    /** A TV is connected (with none, the web mirror is the way). */
    fun isWebAvailable() = isConnected()

    fun isWebConnected() = isWebAvailable()

    /** A TV was picked. */
    fun hasDevice() = connectedDevice != null

    fun isAvailable() = hasDevice()

    /** The remote's buttons give haptic feedback unless the settings switch turned it off ("disable_vibrate"). */
    fun isRemoteLock() = AppPreferences.getInstance()?.getValue<Boolean>(Boolean::class.java, "disable_vibrate") != true

    /**
     * Forgets the device and marks the app list unscanned so the next TV's apps are fetched anew;
     * appsScanning, mode, callbacks and media fields are left as they are.
     */
    fun clear() {
        connectedDevice = null
        appsScanned = false
    }

    /** Drops the connection to the TV and forgets it. */
    fun disconnect() {
        // Runs before clear, because clear nulls the reference this call needs; with no device
        // nothing is disconnected.
        connectedDevice?.disconnect()
        clear()
    }

    /** Forgets what is cast and the TV (the slideshow's close item). */
    fun reset() {
        // The media fields are emptied first, then clear drops the device, so nothing cast on the
        // old TV is kept.
        mediaItem = null
        launchSession = null
        mediaControl = null
        clear()
    }
}
