/*
 * Forwards delete-key presses to the TV remote. On any action except key-up, or when the event is
 * null, it sends BACKSPACE, and first sends UP when the tracked input is empty or at least three
 * characters long. It returns false, so the key is never consumed.
 */
package app.mirror.listeners

import android.view.KeyEvent
import android.view.View
import app.remote.RemoteController
import kotlin.jvm.internal.Ref
import app.model.RemoteKey

class BackspaceKeyListener(
    private val input: Ref.ObjectRef<String>) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action != KeyEvent.ACTION_UP) {
            if (input.element.isEmpty() || input.element.length >= 3) {
                RemoteController.sendKey(RemoteKey.UP)
            }
            RemoteController.sendKey(RemoteKey.BACKSPACE)
        }
        return false
    }
}
