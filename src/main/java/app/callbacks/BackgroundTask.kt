package app.callbacks

import android.os.Bundle
import com.connectsdk.service.capability.MouseControl
import solmenia.app.tvremote.ui.activity.MainActivity
import app.tvremote.webos.RemoteCommands
import util.StringUtils
import tvcast.AppState

/**
 * Modes 0 and 1 pick a fixed action. Any other value connects the mouse (modes 2 and 3, copies of
 * datatransport's and Crashlytics' internals that nothing constructs, are dropped).
 */
class BackgroundTask(val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0: Log an event if a device is connected
                val list = MainActivity.mediaList
                // The connection event is logged only while connected.
                if (AppState.isConnected()) {
                    val bundle = Bundle()
                    val eventName = StringUtils.truncate(40, 15, 0, "zz_tv_connected", "substring(...)")
                    com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                }
                return
            }
            1 -> {
                // Mode 1: Disconnect
                AppState.disconnect()
                return
            }
            else -> {
                // Connect the mouse only once
                if (!RemoteCommands.ready) {
                    RemoteCommands.ready = true
                    val device = AppState.currentDevice
                    if (device != null) {
                        val mouseControl = device.getCapability(MouseControl::class.java)
                        if (mouseControl != null) {
                            mouseControl.connectMouse()
                        }
                    }
                }
                return
            }
        }
    }
}
