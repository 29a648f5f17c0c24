package tasks

import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment

/**
 * Work posted to a screen's view; kind picks it (missing: written from its caller, TaggedDelegate kind 16).
 * 11: the Google Photos grid shows its loading row (the footer) while the next page loads.
 * 0: the remote's segmented switches answer the user again, 500 ms after the screen set their position itself.
 * (The remote's touchpad names it FragmentTimerTask and RemotePresenter too: its repeated scroll, kind 2, waits in
 * app/remote/click/RemoteTouchListenerKinds.kt; the Timer it goes to takes a TimerTask.)
 */
class FragmentRunnable(val fragment: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (fragment as RemoteFragment).isControlTypeEnabled = true
            11 -> with((fragment as GooglePhotosFragment).googlePhotosAdapter) {
                showFooter = true
                notifyItemInserted(items?.size ?: 0)
            }
        }
    }
}
