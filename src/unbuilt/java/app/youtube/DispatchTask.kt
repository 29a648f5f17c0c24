package app.youtube

import android.os.Bundle
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.model.YTVideoItem
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment
import kotlin.jvm.internal.Ref
import progress.DialogBuilder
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
        // ClassCastException.
        when (kind) {
            0 -> {
                val dialog = receiver as DialogBuilder
                val fragment = firstArg as YouTubeFragment
                val holder  = secondArg as Ref.ObjectRef<*>
                val videoItem = thirdArg as YTVideoItem
                // The dialog is dismissed on success and failure alike.
                dialog.dismiss()
                fragment.menuItem?.actionView?.clearFocus()
                // A null element means extraction yielded no stream URL: only the failure event is
                // logged and nothing is opened.
                if (holder.element != null) {
                    val items = ArrayList<MediaItem?>()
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
                    val eventName = if (event.length > 40) event.substring(0, 40) else event
                    RemoteApplication.getInstance().firebaseAnalytics.logEvent(eventName, bundle)

                    // A single-item list, opened at its first entry.
                    fragment.listener?.openMediaItem(items, 0)
                } else {
                    val bundle = Bundle()
                    val event = "zz_youtube_extractor_failed"
                    val eventName = if (event.length > 40) event.substring(0, 40) else event
                    RemoteApplication.getInstance().firebaseAnalytics.logEvent(eventName, bundle)
                }
            }
            1 -> {
                val scheduler = receiver as DefaultScheduler
                val ctx = firstArg as TransportContext
                val listener = secondArg as TransportScheduleCallback
                val event = thirdArg as EventInternal
                // Kinds 1 and other values only forward their arguments to the library's static
                // helpers.
                DefaultScheduler.b(scheduler, ctx, listener, event)
            }
            else -> {
                val metadata = receiver as UserMetadata
                val name = firstArg as String
                val raw = secondArg as Map<String, String>
                val rollouts = thirdArg as List<RolloutAssignment>
                UserMetadata.c(metadata, name, raw, rollouts)
            }
        }
    }
}
