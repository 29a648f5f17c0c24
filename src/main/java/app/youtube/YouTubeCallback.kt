/*
 * Serves YouTubeFragment as a one-argument callback whose meaning depends on kind. For a nonzero
 * kind the argument is the position of a chosen video. Non-premium users are sent to the purchase
 * screen. Otherwise the choice is logged, the keyboard is hidden, a non-cancellable progress
 * dialog is shown and YouTubeExtractTask starts on the video's watch URL. For kind 0 the argument
 * is the full result list, which replaces the adapter's items before the scroll listener's loading
 * flag is cleared.
 */
package app.youtube

import android.os.Bundle
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.YTVideoItem
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment
import app.util.ViewUtils
import com.kaopiz.kprogresshud.KProgressHUD
import tvcast.AppState

class YouTubeCallback(
    val fragment: YouTubeFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        if (kind != 0) {
            val index  = p as Int
            if (!AppState.isPremium()) {
                fragment.listener?.openPurchase(3)
            } else if (fragment.context != null) {
                // A null item list ends the call quietly; an index beyond the list throws.
                val videoItem = fragment.viewModel.items.value?.get(index) ?: return
                val bundle = Bundle()
                val event = "zz_youtube_video_selected"
                val eventName = if (event.length > 40) event.substring(0, 40) else event
                RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)

                val finalUrl = "https://www.youtube.com/watch?v=${videoItem.id}"
                with(ViewUtils) { fragment.hideKeyboard() }
                val dialog = KProgressHUD.create(fragment.requireContext()).apply {
                    setStyle(1)
                    setLabel(fragment.getString(R.string.extract_stream_url_message))
                    setCancellable(false)
                    if (!isShowing) show()
                }
                YouTubeExtractTask(requireNotNull(fragment.context), fragment, dialog, videoItem)
                    .execute(finalUrl)
            }
        } else {
            val list = p as List<YTVideoItem>?
            val youtubeAdapter = fragment.youtubeAdapter
            // A visible footer means this list is a further page that extends the old one. The
            // footer sits at position items.size, just past the last item, and is removed first.
            // Then only the new tail is announced. Example: with 30 old items and a 60-item list,
            // notifyItemRemoved(30) runs, then notifyItemRangeInserted(30, 30).
            if (youtubeAdapter.showFooter) {
                if (youtubeAdapter.showFooter) {
                    youtubeAdapter.showFooter = false // Notify the adapter to remove the footer
                    youtubeAdapter.notifyItemRemoved(youtubeAdapter.items!!.size)
                }

                val currentSize = youtubeAdapter.items!!.size

                youtubeAdapter.items = list!!
                youtubeAdapter.notifyItemRangeInserted(currentSize, list!!.size - currentSize)
            } else {
                // Without a footer the list is a fresh search, so the whole adapter is redrawn.
                youtubeAdapter.items = list!!
                youtubeAdapter.notifyDataSetChanged()
            }
            val scrollListener = fragment.scrollListener
            // Cleared only after the items are in place, so another page is not requested against
            // a stale adapter size.
            scrollListener.loading = false
            return
        }
    }
}
