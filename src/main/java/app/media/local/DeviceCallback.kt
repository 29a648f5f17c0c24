/*
 * Turns a tapped grid position into a call to MainActivity.openMediaItem, passing the view model's
 * whole current media list and that index.
 */
package app.media.local

import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.gallery.AllMediaFragment

/** A tap on the gallery grid (the adapter's listener): casts the tapped photo or video, with the grid as its list. */
class DeviceCallback(private val fragment: AllMediaFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // p1 must be an Int position; any other value fails here with ClassCastException.
        val position = p1 as Int
        // Nothing opens while the fragment has no host.
        val host = fragment.listener ?: return
        (host as MainActivity).openMediaItem(fragment.viewModel.mediaList.value!!, position)
    }
}
