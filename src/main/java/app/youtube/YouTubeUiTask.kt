/*
 * Runs a UI step on YouTubeFragment: a nonzero kind shows the load-more footer after the last
 * item, and kind 0 expands the search menu item.
 */
package app.youtube

import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment

class YouTubeUiTask(
    val fragment: YouTubeFragment,
    val kind: Int
) : Runnable {
    override fun run() {
        if (kind != 0) {
            val adapter = fragment.youtubeAdapter
            adapter.showFooter = true
            adapter.notifyItemInserted(adapter.items!!.size)
        } else {
            fragment.menuItem?.expandActionView()
        }
    }
}
