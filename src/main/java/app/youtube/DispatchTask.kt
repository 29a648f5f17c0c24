/*
 * For kind 0, closes out a stream-URL extraction: it dismisses the progress dialog and clears
 * focus from the fragment's menu action view. It then either opens the video or logs a failure
 * event. The extracted URL arrives in a Ref.ObjectRef, and a null element there marks failure. Any
 * other kind does nothing.
 */
package app.youtube

import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.model.YTVideoItem
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment
import kotlin.jvm.internal.Ref
import com.kaopiz.kprogresshud.KProgressHUD
import media.MediaType

class DispatchTask(
    val receiver: Any,
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        // Arguments are cast according to kind, so a mismatched combination throws
        // ClassCastException. Kind 0 is YouTubeExtractTask's result; the first commit's other kinds
        // (datatransport's DefaultScheduler, Crashlytics' UserMetadata internals) are dropped.
        when (kind) {
            0 -> {
                val dialog = receiver as KProgressHUD
                val fragment = firstArg as YouTubeFragment
                val holder  = secondArg as Ref.ObjectRef<*>
                val videoItem = thirdArg as YTVideoItem
                dialog.dismiss()
                fragment.menuItem?.actionView?.clearFocus()
                // The holder's element is the stream URL; when it is null nothing is opened and
                // only the failure event is logged.
                if (holder.element != null) {
                    val items = ArrayList<MediaItem>()
                    items.add(
                        MediaItem(
                            videoItem.title,
                            holder.element as String,
                            videoItem.thumbnailURL,
                            MediaType.VIDEO
                        )
                    )

                    val bundle = Bundle()
                    val event = "zz_cast_video_youtube"
                    // Analytics event names are cut to 40 characters; both names used here are
                    // shorter, so they pass through unchanged.
                    val eventName = if (event.length > 40) event.substring(0, 40) else event
                    RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)

                    // The list holds one item, so index 0 starts at that video; with no listener
                    // nothing opens, though the cast event was already logged.
                    fragment.listener?.openMediaItem(items, 0)
                } else {
                    val bundle = Bundle()
                    val event = "zz_youtube_extractor_failed"
                    val eventName = if (event.length > 40) event.substring(0, 40) else event
                    RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
                }
            }
        }
    }
}
