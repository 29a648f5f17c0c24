/*
 * Handles two events of the online image screen, chosen by type when invoked as a function: type 0
 * receives a fresh image list and updates the fragment's adapter, and any other type receives a
 * tapped index and opens all current images as media starting at that one.
 */
package app.imageonline

import android.os.Bundle

import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.GGImageItem
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment

import media.MediaType

public class ImageOnlineCallback(
    public val fragment: ImageOnlineFragment,
    public val type: Int,
) : (Any?) -> Any {

    public override fun invoke(any: Any?): Any {
        when (type) {
            0 -> {
                val images = any as List<GGImageItem>
                with (fragment.imageOnlineAdapter) {
                    // With the loading footer shown, the list grew by a page, so the footer row at
                    // position items.size is removed and only the new tail is announced; for
                    // example, 9 old and 18 new items give notifyItemRangeInserted(9, 9).
                    if (showFooter) {
                        if (showFooter) {
                            showFooter = false
                            notifyItemRemoved(items!!.size)
                        }
                        val oldSize = items!!.size
                        items = images
                        notifyItemRangeInserted(oldSize, images.size - oldSize)
                    } else {
                        items = images
                        this.notifyDataSetChanged()
                    }
                }

                // Clears the flag so the scroll listener may request the next page.
                fragment.scrollListener.loading = false
            }
            else -> {
                val index = any as Int

                val images = fragment.viewModel.publicImages.value
                if (images != null) {
                    val selected = images[index]
                    val medias = ArrayList<MediaItem>()
                    var selectedIndex = 0
                    for (i in 0 until images.size) {
                        val image = images[i]
                        val item = MediaItem(image.title, image.link, image.link, MediaType.IMAGE)
                        medias.add(item)
                        // The position is found by link, so if links repeat, the last match wins.
                        if (image.link == selected.link)
                        {
                            selectedIndex = medias.size - 1
                        }
                    }

                    // Firebase log
                    val bundle = Bundle()
                    val eventName = "zz_cast_photo_image_online"
                    // Keeps the name within the 40-character limit Firebase puts on event names.
                    val eventName2 = eventName.substring(0, minOf(40, eventName.length))
                    RemoteApplication.instance.firebaseAnalytics.logEvent(eventName2, bundle)

                    fragment.callback?.openMediaItem(medias, selectedIndex)
                }
            }
        }

        return Unit
    }
}
