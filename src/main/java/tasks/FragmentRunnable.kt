package tasks

import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment

/**
 * Work posted to a screen's view; kind picks it (missing: written from its caller, TaggedDelegate kind 16).
 * 11: the Google Photos grid shows its loading row (the footer) while the next page loads.
 */
class FragmentRunnable(val fragment: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> with((fragment as GooglePhotosFragment).googlePhotosAdapter) {
                showFooter = true
                notifyItemInserted(items?.size ?: 0)
            }
        }
    }
}
