/*
 * Acts only on delete key-downs while the field is empty. All other keys and key-ups pass with no
 * effect.
 */
package app.tvremote.input

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.model.RemoteKey
import app.remote.RemoteController
import tvcast.AppState

/**
 * The keyboard screen's delete key on an empty field, which changes no text for MultiTextWatcher to see: the TV
 * still gets a backspace (Roku's ECP Backspace). The key is left to the field as well.
 */
class InputKeyListener : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Holding delete repeats it as further ACTION_DOWN events, so holding it on an empty field
        // sends one backspace per repeat.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && (view as TextView).text.isEmpty()) {
            // Other TV types get nothing for this key.
            if (AppState.isRoku()) {
                RemoteController.sendKey(RemoteKey.BACKSPACE)
            }
        }
        return false
    }
}
