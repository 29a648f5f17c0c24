/*
 * Reacts to events from GooglePhotosFragment, with kind setting the meaning of the one argument: 0
 * takes a new photo list, 1 takes a Boolean, and any other value takes the index of a tapped item.
 * For a new list it updates the fragment's adapter, sends the change notices, then resets the
 * scroll listener's loading flag. For a tap it builds MediaItem entries from the view model's
 * photosData, logs an analytics event and passes the list with a start index to remoteHost.
 */
package app.ui.auth

import android.os.Bundle
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.GGPhotoItem
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import java.util.Locale
import media.MediaType

class GooglePhotosUiCallback(private val fragment: GooglePhotosFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val b = fragment
        when (kind) {
            0 -> {
                (p1 as List<GGPhotoItem>).also {
                    b.googlePhotosAdapter!!.apply {
                        // A shown footer means the new list extends the old one. The footer is
                        // removed at the old size before items is replaced, then only the added
                        // tail is announced. With 20 old items and 35 new ones, row 20 is removed
                        // and 15 rows are inserted from 20. The new list must not be shorter than
                        // the old one.
                        if (showFooter) {
                            if (showFooter) {
                                showFooter = false
                                notifyItemRemoved(items!!.size)
                            }
                            val c = items?.size ?: 0
                            items = it
                            notifyItemRangeInserted(c, it.size - c)
                        } else {
                            items = it
                            notifyDataSetChanged()
                        }
                        // Runs on both paths, after the adapter holds the new list.
                        b.scrollListener!!.loading = false
                    }
                }
            }
            1 -> {
                // The cast only checks the argument type; its value is not used, and the menu is
                // rebuilt either way.
                p1 as Boolean
                fragment.activity?.invalidateOptionsMenu()
            }
            else -> {
                (p1 as Int).also{ i ->
                    fragment.apply {
                        // Nothing happens when photosData has no value, and an index outside the
                        // list throws.
                        viewModel.photosData.value?.let {
                            it[i].also { m: GGPhotoItem ->
                                var s = 0
                                val l = mutableListOf<MediaItem>()
                                // A tapped image opens together with every image in the list, with
                                // videos left out. s is its position among those images, not i.
                                // For image A, video B, image C with C tapped, l is A, C and s is
                                // 1.
                                if (m.mimeType.startsWith("image/")) {
                                    for (x in it.indices) {
                                        it[x].also { im ->
                                            if (im.mimeType.startsWith("image/")) {
                                                l.add(
                                                    MediaItem(
                                                        im.filename,
                                                        String.format(Locale.US, "%s=w2048-h1024", im.baseUrl),
                                                        String.format(Locale.US, "%s=w256-h256-c", im.baseUrl),
                                                        MediaType.IMAGE
                                                    )
                                                )
                                                // If two entries share the tapped item's id, the
                                                // later one sets s.
                                                if (im.id == m.id) {
                                                    s = l.size - 1
                                                }
                                            }
                                        }
                                    }
                                    run {
                                        val bundle = Bundle()
                                        // event names are cut to at most eventNameUniq characters
                                        fun log(eventNameUniq: Int,  eventName: String) {
                                            RemoteApplication.instance.firebaseAnalytics.logEvent(
                                                eventName.substring(0, minOf(eventNameUniq, eventName.length)),
                                                bundle
                                            )
                                        }
                                        // Both event names are shorter than 40 characters, so they
                                        // are logged whole.
                                        log(
                                            40,
                                            "zz_cast_photo_gg_photos"
                                        )
                                    }
                                } else {
                                    // A tapped video is sent alone, so s stays 0.
                                    l.add(
                                        MediaItem(
                                            m.filename,
                                            String.format(Locale.US, "%s=dv", m.baseUrl),
                                            String.format(Locale.US, "%s=w256-h256-c", m.baseUrl),
                                            MediaType.VIDEO
                                        )
                                    )
                                    run {
                                        val bundle = Bundle()
                                        // event names are cut to at most eventNameUniq characters
                                        fun log(eventNameUniq: Int,  eventName: String) {
                                            RemoteApplication.instance.firebaseAnalytics.logEvent(
                                                eventName.substring(0, minOf(eventNameUniq, eventName.length)),
                                                bundle
                                            )
                                        }
                                        log(
                                            40,
                                            "zz_cast_video_gg_photos"
                                        )
                                    }
                                }
                                // If remoteHost is null the built list is dropped, though the
                                // event has already been logged.
                                remoteHost?.openMediaItem(l, s)
                            }
                        }
                    }
                }
            }
        }
    }
}
