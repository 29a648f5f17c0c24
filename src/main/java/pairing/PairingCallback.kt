/*
 * Must be called off the main thread, since it posts the dialog there and then blocks until the
 * dialog answers.
 */
package pairing

import android.os.Handler
import android.os.Looper
import app.tasks.TaskRunnable
import com.google.polo.pairing.PairingListener

/**
 * The pairing session's listener: when the TV shows its code, the code dialog opens (TaskRunnable's last kind) and the
 * session waits until the user entered the code (the thread's secret) or pairing was given up (cancelled).
 */
class PairingCallback(val thread: PairingThread) : PairingListener {
    override fun getSecret(): ByteArray? {
        Handler(Looper.getMainLooper()).post(TaskRunnable(13, thread.manager, thread))
        synchronized(thread) {
            // wait(200) wakes every 200 ms to re-check, so a secret or cancel set without a notify
            // is still seen within that time.
            while (thread.secret == null && !thread.cancelled) (thread as Object).wait(200)
        }
        return if (thread.cancelled) null else thread.hexToBytes(thread.secret!!)
    }
}
