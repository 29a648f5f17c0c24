/*
 * Handles ConnectSDK device connection callbacks. A failure or disconnect resets AppState and
 * reports false through its connection callback. Readiness and pairing requests are passed to
 * their AppState callbacks. Every outcome except readiness logs an analytics event, and a null
 * callback is skipped.
 */
package tvcast

import android.os.Bundle
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.EventBus
import events.DataEvent
import solmenia.app.tvremote.application.RemoteApplication
import com.bumptech.glide.d_2

class DeviceConnectionListener : ConnectableDeviceListener {
    override fun onCapabilityUpdated(
        device: ConnectableDevice?,
        added: List<String>?,
        removed: List<String>?
    ) {
    }

    override fun onConnectionFailed(
        device: ConnectableDevice?,
        error: ServiceCommandError?
    ) {
        // Clearing comes first, so the DataEvent subscribers and the callback already see the
        // reset AppState.
        AppState.clear()
        EventBus.getDefault().post(DataEvent())
        AppState.connectionCallback?.invoke(false)

        val bundle = Bundle()
        // take(40) keeps the name within Firebase's 40-character event-name limit; this
        // 20-character name passes unchanged.
        val event = "zz_tv_connect_failed".take(40)
        d_2.C().firebaseAnalytics.logEvent(event, bundle)

        if (error != null)
            // A null error still gets the cleanup and the analytics event; only the Crashlytics
            // report is skipped.
            FirebaseCrashlytics.getInstance().recordException(error)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice) {
        AppState.clear()
        // Unlike a failed connection, this path posts no DataEvent.
        AppState.connectionCallback?.invoke(false)

        val bundle = Bundle()
        val event = "zz_tv_disconnected".take(40)
        d_2.C().firebaseAnalytics.logEvent(event, bundle)
    }

    override fun onDeviceReady(device: ConnectableDevice) {
        AppState.readyCallback?.invoke()
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType
    ) {
        AppState.pairingCallback?.invoke(pairingType)

        val event = "zz_tv_pairing_required".take(40)
        val bundle = Bundle()
        d_2.C().firebaseAnalytics.logEvent(event, bundle)
    }
}
