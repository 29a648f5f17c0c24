package app.tasks

import java.util.TimerTask
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment

/**
 * Work posted for a screen, picked by kind. 0: the remote's segmented switches answer the user again, 500 ms after the
 * screen set their position itself. (The code also names it FragmentTimerTask and RemotePresenter: the touchpad's
 * repeated scroll, kind 2, waits in app/remote/click/RemoteTouchListenerKinds.kt.)
 */
class FragmentRunnable(val target: Any, val kind: Int) : TimerTask() {
    override fun run() {
        when (kind) {
            0 -> (target as RemoteFragment).isControlTypeEnabled = true
        }
    }
}
