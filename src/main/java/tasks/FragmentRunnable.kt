/*
 * Runs one piece of fragment work per call, selected by kind. It also works as a TimerTask, so the
 * same object can be scheduled repeatedly.
 */
package tasks

import app.tvremote.webos.RemoteCommands
import java.util.TimerTask
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment

/**
 * Work posted to a screen's view; kind picks it (missing: written from its caller, TaggedDelegate kind 16).
 * 11: the Google Photos grid shows its loading row (the footer) while the next page loads.
 * 0: the remote's segmented switches answer the user again, 500 ms after the screen set their position itself.
 * 2: the remote's touchpad scrolls the LG TV by the two-finger hold's offset (RemoteTouchListener names it FragmentTimerTask
 * and RemotePresenter: a TimerTask, for the fragment's timer, every 750 ms).
 */
class FragmentRunnable(val fragment: Any, val kind: Int) : TimerTask() {
    override fun run() {
        // Kinds other than 0, 2 and 11 do nothing.
        when (kind) {
            0 -> (fragment as RemoteFragment).isControlTypeEnabled = true
            // The offsets are read on each run, so every tick sends the current two-finger offset.
            2 -> with(fragment as RemoteFragment) { RemoteCommands.sendScroll(scrollOffsetX.toDouble(), scrollOffsetY.toDouble()) }
            11 -> with((fragment as GooglePhotosFragment).googlePhotosAdapter) {
                showFooter = true
                // The footer goes in after the last item. With null items, that is position 0.
                notifyItemInserted(items?.size ?: 0)
            }
        }
    }
}
