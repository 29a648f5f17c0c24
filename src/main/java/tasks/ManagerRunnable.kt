/*
 * Picks, on each run, between two paths for the manager's TV: if its address equals the one saved
 * as paired it connects at once, otherwise a new PairingThread is stored on the manager and then
 * started.
 */
package tasks

import app.ui.AppPreferences
import pairing.ConnectionManager
import pairing.PairingThread

/**
 * Runs on ConnectionManager's network thread. Kind 28 (the identity is ready): the TV paired last
 * ("android_device_paired") gets the remote session, another one a pairing first.
 */
class ManagerRunnable(val manager: ConnectionManager, val kind: Int) : Runnable {
    override fun run() {
        val paired = AppPreferences.getInstance()!!.getValue<String>(String::class.java, "android_device_paired")
        if (paired == manager.deviceIp) {
            manager.connect()
        } else {
            val thread = PairingThread(manager)
            manager.pairingThread = thread
            thread.start()
        }
    }
}
