package app.callbacks

import android.os.Bundle
import com.connectsdk.service.capability.MouseControl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import solmenia.app.tvremote.ui.activity.MainActivity
import app.tvremote.webos.RemoteCommands
import app.text.StringUtils
import tvcast.AppState

/**
 * Modes 0 to 3 pick a fixed action. Any value from 4 up connects the mouse.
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
            2 -> {
                AlarmManagerSchedulerBroadcastReceiver.a()
                return
            }
            3 -> {
                CrashlyticsWorker.d()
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
