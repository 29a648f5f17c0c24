/*
 * Opens a cached Drive file in MainActivity and logs an analytics event that depends on its media
 * type, then clears the view model's pendingCast flag. It acts only when pendingCast is true. It
 * builds the same cache path as downloadDriveFileCoroutine.
 */
package app.drive.menu

import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.GoogleDriveItem
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.activity.MainActivity
import host.RemoteHost
import media.MediaType
import java.io.File
import com.bumptech.glide.d_2

fun googleDriveCastCoroutine(viewModel: CastsViewModel, item: GoogleDriveItem, listener: RemoteHost?) {
    // A null pendingCast returns at once and false skips everything, so only a pending cast is
    // opened.
    val isCaching = viewModel.pendingCast.value ?: return
    val videoPath =
        d_2.C().cacheDir.toString() + File.separator + item.id + "." + item.fileExtension
    if (isCaching) {
        // Type comes from the MIME prefix: "video/mp4" gives VIDEO, "audio/mpeg" gives AUDIO, and
        // anything else, including folders or "application/pdf", gives IMAGE.
        val mediaType: MediaType = when {
            item.mimeType.startsWith("video/") -> MediaType.VIDEO
            item.mimeType.startsWith("audio/") -> MediaType.AUDIO
            else -> MediaType.IMAGE
        }

        val mediaItem = MediaItem(item.name, videoPath, item.thumbnailLink, mediaType)

        var bundle: Bundle
        if (mediaType == MediaType.IMAGE) {
            // The safe cast skips opening when listener is null but still logs; a non-null
            // listener that isn't MainActivity throws here and in the other branch.
            val key = "zz_cast_photo_gg_drive"
            (listener as MainActivity?)?.openMediaItem(arrayListOf(mediaItem), 0)
            bundle = Bundle()
            d_2.C().firebaseAnalytics
                .logEvent(key.substring(0, Math.min(key.length, 40)), bundle)
        } else {
            if (listener != null) {
                (listener as MainActivity).openMediaItem(arrayListOf(mediaItem), 0)
            }

            if (mediaType == MediaType.VIDEO) {
                val key = "zz_cast_video_gg_drive"
                bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(
                    key.substring(0, Math.min(key.length, 40)),
                    bundle
                )
            } else {
                val key = "zz_cast_audio_gg_drive"
                bundle = Bundle()
                d_2.C().firebaseAnalytics.logEvent(
                    key.substring(0, Math.min(key.length, 40)),
                    bundle
                )
            }
        }

        // Clearing the flag stops repeat casts until pendingCast is set true again.
        viewModel.pendingCast.value = false
    }
}
