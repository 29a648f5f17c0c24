/*
 * Forwards each received broadcast to the target object given at construction, and the index
 * decides how that target is cast and called. Index 0 runs a ConnectivityTask on the monitor's
 * shared executor.
 */
package app.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.appcompat.view.menu.d_2
import androidx.mediarouter.media.i0_2

import broadcast.IntentHandler

class CallbackReceiver(val target: Any, val index: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (index) {
            0 -> {
                val monitor = target as LegacyConnectivityMonitor
                val task = ConnectivityTask(monitor, 2)
                LegacyConnectivityMonitor.executor.execute(task)
            }
            1 -> (target as IntentHandler).handle(intent)
            2 -> (target as i0_2).c()
            else -> (target as d_2).k()
        }
    }
}
