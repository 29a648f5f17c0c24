/*
 * Kind 1 consumes manager.pending: MainActivity.sendToAndroidTv adds and notifies under the list's
 * lock, and this loop waits and removes under the same lock, so items go out one at a time in the
 * order they were queued. socket is captured when the runnable is built, so kind 0 closes the
 * socket the manager held at that moment.
 */
package pairing

import android.util.Log
import com.google.anymote.RemoteProto
import java.io.IOException
import tasks.ManagerRunnable

/**
 * ConnectionManager's background steps, chosen by kind: 0 closes the remote socket it had, 1 sends what is queued in
 * `pending` (a RemoteKeyCode as a key press, anything else as a link to open) until the session stops, 2 goes on to
 * the remote session once pairing succeeded.
 */
class ActionRunnable(val manager: ConnectionManager, val kind: Int) : Runnable {
    private val socket = manager.socket

    override fun run() {
        when (kind) {
            0 -> try {
                socket?.close()
            } catch (e: IOException) {
                Log.e("AndroidTVPairing", "Could not close socket", e)
            }
            1 -> try {
                while (!manager.stopped) {
                    val next = synchronized(manager.pending) {
                        // wait() releases the lock while asleep. stopped is read only between
                        // items, so a thread blocked here leaves through an interrupt, which ends
                        // the loop.
                        while (manager.pending.isEmpty()) (manager.pending as Object).wait()
                        manager.pending.removeAt(0)
                    }
                    val adapter = manager.anymoteSender?.deviceAdapter ?: continue
                    if (next is RemoteProto.RemoteKeyCode) adapter.sendKeyPress(next) else adapter.sendUrl(next.toString())
                }
            } catch (e: InterruptedException) {
                // disconnected
            } catch (e: IOException) {
                Log.e("AndroidTVPairing", "Could not send", e)
            }
            else -> manager.handler?.post(ManagerRunnable(manager, 28))
        }
    }
}
